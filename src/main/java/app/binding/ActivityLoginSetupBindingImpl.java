/*
 * Keeps the login views in step with a LoginAccountViewModel and writes password edits back into
 * it. A change in an observable reaches onFieldChange, which sets a dirty bit and asks for a
 * rebind. setPresenter and invalidateAll set broader bits that cover every update. executeBindings
 * then takes and clears the bits, re-reads and re-registers the observables they cover, and
 * updates only the matching views. mDirtyFlags is shared between these paths and is only touched
 * inside synchronized(this).
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

import android.databinding.adapters.TextViewBindingAdapter;
import app.login.LoginAccountViewModel;

/**
 * Binds a LoginAccountViewModel (the inherited mPresenter) to the login layout. Pending work is
 * kept as bits in mDirtyFlags: 0x1 countryCode, 0x2 password, 0x4 clearButtonVisibility, 0x8
 * hintVisibility, 0x10 phone, 0x20 loginEnabled, 0x40 presenter replaced, 0x80 full rebind. Each
 * view update runs when its own bit, the presenter bit or the full bit is set. For example, phone
 * uses 0xd0 = 0x80|0x40|0x10.
 */
public class ActivityLoginSetupBindingImpl extends LoginPasswordBinding  {

    /**
     * With no included layouts, mapBindings locates views only through binding tags and
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expressions, so this table tells mapBindings to
        // place them at slots 9 to 12 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.tv_tips, 10);
        sViewsWithIds.put(R.id.ll_account_tips, 11);
        sViewsWithIds.put(R.id.tv_question_of_login, 12);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    /**
     * llRoot, tvLabel and tvAction are held here instead of being passed to the super constructor.
     * tvLabel shows countryCode, and tvAction shares the send-code listener.
     */
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final TextView tvAction;
    // variables
    private ActivityLoginSetupBindingImpl.LoginClickListener mLoginClickListener;
    /**
     * Each listener is created once, on the first rebind with a non-null presenter, and then
     * reused. Later rebinds only swap the view model it points to.
     */
    private ActivityLoginSetupBindingImpl.SendCodeClickListener mSendCodeClickListener;
    private ActivityLoginSetupBindingImpl.ClearPasswordClickListener mClearPasswordClickListener;
    /**
     * Remembers the watcher currently attached to passwordEdit so it can be removed before a
     * different one is added.
     */
    private android.text.TextWatcher mPhoneWatcher;
    // Inverse Binding Event Handlers
    private InverseBindingListener mCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.setText(passwordEdit)
            String passwordEditGetTextAttrChanged = TextViewBindingAdapter.getTextString(ActivityLoginSetupBindingImpl.this.passwordEdit);
            // localize variables for thread safety
            // viewModel
            LoginAccountViewModel viewModel = ActivityLoginSetupBindingImpl.this.mPresenter;
            // viewModel != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            viewModelPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordJavaLangObjectNull) {
                // viewModel.password != null
                boolean viewModelPasswordJavaLangObjectNull1 = false;
                // viewModel.password
                ObservableField<String> viewModelPassword = null;
                // viewModel.password
                viewModelPassword = viewModel.password;
                // viewModel.password != null
                viewModelPasswordJavaLangObjectNull1 = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull1) {
                    // write viewModel.password
                    viewModelPassword.set(passwordEditGetTextAttrChanged);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    // Field id 0: vmAccount
    private static final int vmAccountId = 0;
    // Field id 1: vmPassword
    private static final int vmPasswordId = 1;
    // Field id 2: vmTipsVisibility
    private static final int vmTipsVisibilityId = 2;
    // Field id 3: vmLabelVisibility
    private static final int vmLabelVisibilityId = 3;
    // Field id 4: vmHint
    private static final int vmHintId = 4;
    // Field id 5: vmEnabled
    private static final int vmEnabledId = 5;

    /**
     * Called with the slot id used in updateRegistration. A true result makes the framework
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case vmAccountId :
                return onChangeVmAccount((ObservableField<String>) object, fieldId);
            case vmPasswordId :
                return onChangeVmPassword((ObservableField<String>) object, fieldId);
            case vmTipsVisibilityId :
                return onChangeVmTipsVisibility((ObservableInt) object, fieldId);
            case vmLabelVisibilityId :
                return onChangeVmLabelVisibility((ObservableInt) object, fieldId);
            case vmHintId :
                return onChangeVmHint((ObservableField<String>) object, fieldId);
            case vmEnabledId :
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
        }
        // An unknown slot sets no bit and asks for no rebind.
        return false;
    }
    /**
     * fieldId 0 is the whole-value notification that set() on ObservableField, ObservableInt and
     * ObservableBoolean sends. Any other field id is ignored.
     */
    private boolean onChangeVmAccount(ObservableField<String> VmAccount, int fieldId) {
        if (fieldId == 0) {
            // The lock is needed because observables can be changed off the main thread while
            // executeBindings reads and clears the same flags.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(ObservableField<String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTipsVisibility(ObservableInt VmTipsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelVisibility(ObservableInt VmLabelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds presenter.phone, so a phone change ends up here and sets 0x10.
     */
    private boolean onChangeVmHint(ObservableField<String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slots 0 to 12 are scanned, so mapBindings returns an array of 13 entries.
     */
    public ActivityLoginSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 matches the slot ids 0 to 5 declared above. The array indexes come from the layout's
     * binding tags or from sViewsWithIds.
     */
    private ActivityLoginSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.minovo.helper.view.widget.ToggleVisibilityPasswordEdit) bindings[4]
            , (com.minovo.helper.view.widget.TitleBar) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the placeholder tags that mapBindings used to find these views.
        this.imageButtonBack.setTag(null);
        this.textViewLoginWay.setTag(null);
        this.imageViewClear.setTag(null);
        this.imageViewEye.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvLabel = (android.widget.TextView) bindings[2];
        this.tvLabel.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[6];
        this.tvAction.setTag(null);
        this.passwordEdit.setTag(null);
        this.textViewForget.setTag(null);
        // Links the binding to its root view so that a later bind or lookup on that view finds
        // this instance.
        setRootTag(root);
        // Forces a complete first pass, so every view is set even before a presenter exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every update mask in executeBindings includes
                // 0x80, so this bit alone triggers them all.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id this binding accepts. Any other id returns false so the caller
        // knows it was not handled.
        if (5 == variableId) {
            setPresenter((LoginAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable LoginAccountViewModel Presenter) {
        // Bit 0x40 makes executeBindings re-read every observable from the new presenter and move
        // every registration to it. notifyPropertyChanged(5) informs observers of the binding's
        // own variable.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock. A change that arrives while this method
        // runs sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAccountGet = null;
        ObservableField<String> vmAccount = null;
        ObservableField<String> vmPassword = null;
        java.lang.String vmPasswordGet = null;
        int vmTipsVisibilityGet = 0;
        boolean vmEnabledGet = false;
        ObservableField<String> vmPhone = null;
        java.lang.String vmPhoneGet = null;
        int vmLabelVisibilityGet = 0;
        LoginAccountViewModel presenter = ActivityLoginSetupBindingImpl.this.mPresenter;
        ActivityLoginSetupBindingImpl.LoginClickListener presenterClickListenerAndroidViewViewOnClickListener = null;
        ActivityLoginSetupBindingImpl.SendCodeClickListener presenterClickListenerAndroidViewViewOnClickListener1 = null;
        ActivityLoginSetupBindingImpl.ClearPasswordClickListener presenterClickListenerAndroidViewViewOnClickListener2 = null;
        android.text.TextWatcher presenterPhoneWatcher = null;
        android.databinding.ObservableBoolean vmEnabled = null;
        android.databinding.ObservableInt vmTipsVisibility = null;
        android.databinding.ObservableInt vmLabelVisibility = null;

        // 0xff covers every defined bit, so with no bits set nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a countryCode change sets only 0x1, and 0x1 & 0xc1 is not zero, so only
            // this read and the tvLabel update run. With a null presenter, updateRegistration
            // receives null and drops the old listener.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (presenter != null) {
                        // read presenter.countryCode
                        vmAccount = presenter.countryCode;
                    }
                    updateRegistration(vmAccountId, vmAccount);

                if ((dirtyFlags & 0xc1L) != 0) {
                    if (vmAccount != null) {
                        // read vm.countryCode.get()
                        vmAccountGet = vmAccount.get();
                    }
                }
            }
            // Listeners and the watcher are only rebuilt on a presenter change or a full rebind.
            // With a null presenter they stay null and are applied as null.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (presenter != null) {
                        // read presenter::onLoginClick
                        presenterClickListenerAndroidViewViewOnClickListener = (((mLoginClickListener == null) ? (mLoginClickListener = new ActivityLoginSetupBindingImpl.LoginClickListener()) : mLoginClickListener).setViewModel(presenter));
                        // read presenter::getPhoneWatcher
                        presenterPhoneWatcher = presenter.getPhoneWatcher();
                        // read presenter::onSendCodeClick
                        presenterClickListenerAndroidViewViewOnClickListener1 = (((mSendCodeClickListener == null) ? (mSendCodeClickListener = new ActivityLoginSetupBindingImpl.SendCodeClickListener()) : mSendCodeClickListener).setViewModel(presenter));
                        // read presenter::onClearPasswordClick
                        presenterClickListenerAndroidViewViewOnClickListener2 = (((mClearPasswordClickListener == null) ? (mClearPasswordClickListener = new ActivityLoginSetupBindingImpl.ClearPasswordClickListener()) : mClearPasswordClickListener).setViewModel(presenter));
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (presenter != null) {
                        // read vm.password
                        vmPassword = presenter.password;
                    }
                    updateRegistration(vmPasswordId, vmPassword);

                if ((dirtyFlags & 0xc2L) != 0) {
                    if (vmPassword != null) {
                        // read vm.password.get()
                        vmPasswordGet = vmPassword.get();
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (presenter != null) {
                        // read presenter.clearButtonVisibility
                        vmTipsVisibility = presenter.clearButtonVisibility;
                    }
                    updateRegistration(vmTipsVisibilityId, vmTipsVisibility);

                if ((dirtyFlags & 0xc4L) != 0) {
                    if (vmTipsVisibility != null) {
                        // read vm.clearButtonVisibility.get()
                        vmTipsVisibilityGet = vmTipsVisibility.get();
                    }
                }
            }
            // 0xe0 is 0x80 | 0x40 | 0x20, so this block runs on a loginEnabled change as well as
            // on a presenter change.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (presenter != null) {
                        // read presenter.loginEnabled
                        vmEnabled = presenter.loginEnabled;
                    }
                    updateRegistration(vmEnabledId, vmEnabled);

                if ((dirtyFlags & 0xe0L) != 0) {
                    if (vmEnabled != null) {
                        // read vm.loginEnabled.get()
                        vmEnabledGet = vmEnabled.get();
                    }
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (presenter != null) {
                        // read presenter.phone
                        vmPhone = presenter.phone;
                    }
                    updateRegistration(vmHintId, vmPhone);

                if ((dirtyFlags & 0xd0L) != 0) {
                    if (vmPhone != null) {
                        // read vm.phone.get()
                        vmPhoneGet = vmPhone.get();
                    }
                }
            }
            // hintVisibility is registered in slot 3, so its changes come through
            // onChangeVmLabelVisibility and set 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (presenter != null) {
                        // read presenter.hintVisibility
                        vmLabelVisibility = presenter.hintVisibility;
                    }
                    updateRegistration(vmLabelVisibilityId, vmLabelVisibility);

                if ((dirtyFlags & 0xc8L) != 0) {
                    if (vmLabelVisibility != null) {
                        // read vm.hintVisibility.get()
                        vmLabelVisibilityGet = vmLabelVisibility.get();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {

            // vmEnabledGet keeps its default of false when the presenter or loginEnabled is null,
            // which leaves the button disabled.
            this.imageButtonBack.setEnabled(vmEnabledGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // textViewLoginWay and tvAction receive the same send-code listener instance.
            this.imageButtonBack.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener);
            this.textViewLoginWay.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener1);
            this.imageViewClear.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener2);
            this.tvAction.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener1);
            // Removing the previous watcher first stops passwordEdit from collecting one watcher
            // per presenter change.
            if (mPhoneWatcher != null) {
                this.passwordEdit.removeTextChangedListener(mPhoneWatcher);
            }
            mPhoneWatcher = presenterPhoneWatcher;
            if (presenterPhoneWatcher != null) {
                this.passwordEdit.addTextChangedListener(presenterPhoneWatcher);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The visibility int goes straight to setVisibility. Its default of 0 equals
            // View.VISIBLE, so the view stays visible when no presenter is bound.
            this.imageViewClear.setVisibility(vmTipsVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.imageViewEye.setVisibility(vmLabelVisibilityGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabel, vmAccountGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.passwordEdit, vmPasswordGet);
        }
        // Only a full rebind installs mCallback. Because the callback reads mPresenter when each
        // event arrives, a presenter change does not need to reinstall it.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.passwordEdit
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , mCallback);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // textViewForget shows presenter.phone, and shows null when the presenter or its phone
            // field is absent.
            TextViewBindingAdapter.setText(this.textViewForget, vmPhoneGet);
        }
    }
    // Listener Stub Implementations
    public static class LoginClickListener implements android.view.View.OnClickListener{
        private LoginAccountViewModel mViewModel;
        /**
         * Returning null for a null model makes executeBindings pass null to setOnClickListener,
         * which clears the handler instead of installing a listener with no target.
         */
        public LoginClickListener setViewModel(LoginAccountViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent.onClick runs before the view model's handler for each click.
            VdsAgent.onClick(this, v);
            this.mViewModel.onLoginClick(v);
        }
    }
    /**
     * Forwards clicks to onSendCodeClick. executeBindings attaches it to both textViewLoginWay and
     * tvAction.
     */
    public static class SendCodeClickListener implements android.view.View.OnClickListener{
        private LoginAccountViewModel mViewModel;
        public SendCodeClickListener setViewModel(LoginAccountViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            this.mViewModel.onSendCodeClick(v);
        }
    }
    /**
     * Forwards clicks on imageViewClear to onClearPasswordClick.
     */
    public static class ClearPasswordClickListener implements android.view.View.OnClickListener{
        private LoginAccountViewModel mViewModel;
        public ClearPasswordClickListener setViewModel(LoginAccountViewModel viewModel) {
            this.mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            this.mViewModel.onClearPasswordClick(v);
        }
    }
}
