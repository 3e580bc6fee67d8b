/*
 * Keeps the views of a fifteen-view layout in step with a LoginSetupViewModel's observable fields,
 * and copies text typed into two edit texts back into that model. Field-change callbacks and
 * setViewModel only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock, then re-reads only the fields whose own bit is set, or whose
 * view-model bit 0x400 or full-refresh bit 0x800 is set. It re-registers observers for those
 * fields and then writes the values to the views. Click-listener stubs and text watchers are
 * cached in fields and are swapped only when the model itself changes or on a full refresh.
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
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

import android.databinding.adapters.TextViewBindingAdapter;
import app.login.LoginSetupViewModel;

public class ForgotPasswordBindingImpl extends ActivityLoginSetupBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps three view ids to slots 12, 13 and 14 of the array that mapBindings fills, for
        // views found by id rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.ll_account_tips, 13);
        sViewsWithIds.put(R.id.tv_question_of_login, 14);
    }
    /**
     * Root and two text views kept only here: mboundView3 shows areaCode, and mboundView9 gets a
     * click listener and an enabled state in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView9;
    // listeners
    private app.binding.ForgotPasswordBindingImpl.PasswordClickListener passwordClickListener;
    private app.binding.ForgotPasswordBindingImpl.PhoneClickListener phoneClickListener;
    private app.binding.ForgotPasswordBindingImpl.LoginClickListener loginClickListener;
    private app.binding.ForgotPasswordBindingImpl.RegisterClickListener registerClickListener;
    // Watchers added to the two edit texts by the last pass, removed before new ones are added.
    private TextWatcher mAddedPasswordWatcher;
    private TextWatcher mAddedPhoneWatcher;
    /**
     * Runs from the watcher installed on etPassword on the full-refresh pass and copies the typed
     * text into viewModel.password. It does nothing when the model or the field is null. The set
     * fires that field's own change, so bit 0x2 is raised and etPassword is rebound with the same
     * text.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged  = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse of viewModel.password.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // viewModel
            LoginSetupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            ObservableField<String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for etAccount, but the typed text goes into viewModel.verifyCode, matching the
     * etAccount text binding under mask 0xc80.
     */
    private InverseBindingListener etAccountandroidTextAttrChanged  = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse of viewModel.verifyCode.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount);
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;
            // viewModel
            LoginSetupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.verifyCode
            ObservableField<String> viewModelVerifyCode = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVerifyCode = viewModel.verifyCode;

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    viewModelVerifyCode.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x200 stand for observable slots 0 to 9, 0x400 for a replaced view model and
     * 0x800 for a full refresh. It starts as -1, all bits set, until invalidateAll in the
     * constructor overwrites it with 0x800.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a 15-slot array, using tags for bound views and
     * sViewsWithIds for the rest.
     */
    public ForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots, matching updateRegistration ids 0 to 9. Slots are
        // cast by position, so each index must hold a view of the cast type.
        super(bindingComponent, root, 10
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (com.minovo.helper.view.widget.ToggleVisibilityPasswordEdit) bindings[7]
            , (com.minovo.helper.view.widget.TitleBar) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            );
        // The binding tags were needed only for mapBindings to locate these views, so they are
        // cleared here.
        this.btnLogin.setTag(null);
        this.ivClearAccount.setTag(null);
        this.ivTogglePassword.setTag(null);
        this.ivBanner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.etPassword.setTag(null);
        this.tvTips.setTag(null);
        this.tvHint.setTag(null);
        this.tvLoginHint.setTag(null);
        this.etAccount.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first pass with bit 0x800, which every mask in executeBindings includes, so
        // each view is set once.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops other bits, but nothing is lost, because 0x800 is part of
                // every mask tested in executeBindings.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (5 == variableId) {
            // The cast throws if the value is not a LoginSetupViewModel. Any other id returns
            // false, telling the caller this layout has no such variable.
            setViewModel((LoginSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable LoginSetupViewModel ViewModel) {
        // Bit 0x400 is in every field mask, so the next pass re-reads and re-registers all ten
        // fields from the new model. Passing null clears the views to their default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0 areaCode, 1
        // password, 2 passwordClearVisible, 3 verifyCodeVisible, 4 codeButtonEnabled, 5
        // phone, 6 isCodeLogin, 7 verifyCode, 8 inputEnabled, 9 loginButtonEnabled.
        // Dispatch goes by id alone, not by handler name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTipsVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTipsIndex((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelTitleVisibility((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelAccount((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        // Any other slot id reports no change.
        return false;
    }
    /**
     * fieldId 0 is the whole-object notice that an ObservableField, ObservableInt or
     * ObservableBoolean sends from set. Slot n sets bit 1<<n and returns true so a rebind is
     * scheduled. Here slot 0 sets 0x1, which mask 0xc01 uses to reload areaCode into mboundView3.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, mask 0xc02: password goes to etPassword.
     */
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, mask 0xc04: passwordClearVisible goes to ivClearAccount visibility.
     */
    private boolean onChangeViewModelTipsVisibility(ObservableInt ViewModelTipsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, mask 0xc08: verifyCodeVisible goes to ivTogglePassword visibility.
     */
    private boolean onChangeViewModelTipsIndex(ObservableInt ViewModelTipsIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, mask 0xc10: codeButtonEnabled goes to ivBanner visibility.
     */
    private boolean onChangeViewModelTitleVisibility(ObservableInt ViewModelTitleVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, mask 0xc20: phone goes to tvTips text.
     */
    private boolean onChangeViewModelAccount(ObservableField<String> ViewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, mask 0xc40: isCodeLogin picks the tvLoginHint string.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, mask 0xc80: verifyCode goes to etAccount text.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, mask 0xd00: inputEnabled goes to btnLogin enabled state.
     */
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, mask 0xe00: loginButtonEnabled goes to mboundView9 enabled state and
     * tvHint visibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the model once keeps the whole pass on one object even if setViewModel runs
        // meanwhile.
        LoginSetupViewModel viewModel = mViewModel;
        java.lang.String areaCodeTextGet = null;
        app.binding.ForgotPasswordBindingImpl.PasswordClickListener viewModelAndroidViewViewOnClickListener4 = null;
        app.binding.ForgotPasswordBindingImpl.LoginClickListener viewModelAndroidViewViewOnClickListener2 = null;
        app.binding.ForgotPasswordBindingImpl.RegisterClickListener viewModelAndroidViewViewOnClickListener3 = null;
        app.binding.ForgotPasswordBindingImpl.PhoneClickListener viewModelAndroidViewViewOnClickListener5 = null;
        // viewModel.phoneWatcher()
        TextWatcher viewModelPhoneWatcher = null;
        // viewModel.passwordWatcher()
        TextWatcher viewModelPasswordWatcher = null;
        // Defaults used when the model or a field is null: 0 for ints (View.VISIBLE when given to
        // setVisibility), false for booleans, null for text.
        int viewModelPasswordClearVisibleGet = 0;
        int viewModelVerifyCodeVisibleGet = 0;
        int codeButtonEnabledGet = 0;
        boolean inputEnabled = false;
        java.lang.String viewModelPassengerPhoneGet = null;
        java.lang.String passwordValueGet = null;
        java.lang.String tvLoginHintAndroidStringLoginHint = null;
        java.lang.String verifyCodeValue = null;
        boolean viewModelLoginButtonEnabledGet = false;
        int loginVisibilityViewINVISIBLEViewVISIBLE = 0;

        // 0xfff covers every bit from 0x1 to 0x800.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each block tests its slot bit plus 0xc00. For example, phone.set(...) raises only
            // 0x20, so only the 0xc20 block reads a field and only tvTips is rewritten.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // read viewModel.areaCode
                    ObservableField<java.lang.String> viewModelAreaCode = null;
                if (viewModel != null) {
                    // read viewModel.areaCode
                    viewModelAreaCode = viewModel.areaCode;
                }
                // Moves the slot-0 observer to the current field; passing null drops the old
                // observer when there is no model.
                updateRegistration(0, viewModelAreaCode);


                if (viewModelAreaCode != null) {
                    // read viewModel.areaCode.get()
                    areaCodeTextGet = viewModelAreaCode.get();
                }
            }
            // Runs only on a model change or a full refresh with a non-null model. With a null
            // model, the listener and watcher locals stay null, so the views below lose their
            // click listeners and watchers.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {

                    // read viewModel.phoneWatcher()
                    viewModelPhoneWatcher = viewModel.phoneWatcher();

                // Each stub is created on first need and then re-pointed at the current model.
                if (passwordClickListener == null) {
                    passwordClickListener = new PasswordClickListener();
                }
                viewModelAndroidViewViewOnClickListener4 = passwordClickListener.setViewModel(viewModel);
                if (phoneClickListener == null) {
                    phoneClickListener = new PhoneClickListener();
                }
                viewModelAndroidViewViewOnClickListener5 = phoneClickListener.setViewModel(viewModel);

                    // read viewModel.passwordWatcher()
                    viewModelPasswordWatcher = viewModel.passwordWatcher();

                if (loginClickListener == null) {
                    loginClickListener = new LoginClickListener();
                }
                viewModelAndroidViewViewOnClickListener2 = loginClickListener.setViewModel(viewModel);
                if (registerClickListener == null) {
                    registerClickListener = new RegisterClickListener();
                }
                viewModelAndroidViewViewOnClickListener3 = registerClickListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    // read viewModel.password
                    ObservableField<java.lang.String> viewModelPassword = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
                updateRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    passwordValueGet = viewModelPassword.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    // read viewModel.passwordClearVisible
                    ObservableInt viewModelPasswordClearVisible = null;
                if (viewModel != null) {
                    // read viewModel.passwordClearVisible
                    viewModelPasswordClearVisible = viewModel.passwordClearVisible;
                }
                updateRegistration(2, viewModelPasswordClearVisible);


                if (viewModelPasswordClearVisible != null) {
                    // read viewModel.passwordClearVisible.get()
                    viewModelPasswordClearVisibleGet = viewModelPasswordClearVisible.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    // read viewModel.verifyCodeVisible
                    ObservableInt viewModelVerifyCodeVisible = null;
                if (viewModel != null) {
                    // read viewModel.verifyCodeVisible
                    viewModelVerifyCodeVisible = viewModel.verifyCodeVisible;
                }
                updateRegistration(3, viewModelVerifyCodeVisible);


                if (viewModelVerifyCodeVisible != null) {
                    // read viewModel.verifyCodeVisible.get()
                    viewModelVerifyCodeVisibleGet = viewModelVerifyCodeVisible.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    // read viewModel.codeButtonEnabled
                    ObservableInt codeButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.codeButtonEnabled
                    codeButtonEnabled = viewModel.codeButtonEnabled;
                }
                updateRegistration(4, codeButtonEnabled);


                if (codeButtonEnabled != null) {
                    // read viewModel.codeButtonEnabled.get()
                    codeButtonEnabledGet = codeButtonEnabled.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    // read viewModel.phone
                    ObservableField<java.lang.String> viewModelPassengerPhone = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPassengerPhone = viewModel.phone;
                }
                updateRegistration(5, viewModelPassengerPhone);


                if (viewModelPassengerPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPassengerPhoneGet = viewModelPassengerPhone.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    // read viewModel.isCodeLogin
                    ObservableBoolean viewModelIsCodeLogin = null;
                boolean isCodeLogin = false;
                if (viewModel != null) {
                    // read viewModel.isCodeLogin
                    viewModelIsCodeLogin = viewModel.isCodeLogin;
                }
                updateRegistration(6, viewModelIsCodeLogin);



                if (viewModelIsCodeLogin != null) {
                    // read viewModel.isCodeLogin.get()
                    isCodeLogin = viewModelIsCodeLogin.get();
                }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(isCodeLogin) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read isCodeLogin ? @string/register_by_phone : @string/get_back_password
                tvLoginHintAndroidStringLoginHint = ((isCodeLogin) ? (tvLoginHint.getResources().getString(R.string.register_by_phone)) : (tvLoginHint.getResources().getString(R.string.get_back_password)));
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    // read viewModel.verifyCode
                    ObservableField<java.lang.String> viewModelVerifyCode = null;
                if (viewModel != null) {
                    // read viewModel.verifyCode
                    viewModelVerifyCode = viewModel.verifyCode;
                }
                updateRegistration(7, viewModelVerifyCode);


                if (viewModelVerifyCode != null) {
                    // read viewModel.verifyCode.get()
                    verifyCodeValue = viewModelVerifyCode.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                    // read viewModel.inputEnabled
                    ObservableBoolean viewModelInputEnabled = null;
                if (viewModel != null) {
                    // read viewModel.inputEnabled
                    viewModelInputEnabled = viewModel.inputEnabled;
                }
                updateRegistration(8, viewModelInputEnabled);


                if (viewModelInputEnabled != null) {
                    // read viewModel.inputEnabled.get()
                    inputEnabled = viewModelInputEnabled.get();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {


                    // read viewModel.loginButtonEnabled
                    ObservableBoolean loginButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.loginButtonEnabled
                    loginButtonEnabled = viewModel.loginButtonEnabled;
                }
                updateRegistration(9, loginButtonEnabled);


                if (loginButtonEnabled != null) {
                    // read viewModel.loginButtonEnabled.get()
                    viewModelLoginButtonEnabledGet = loginButtonEnabled.get();
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelLoginButtonEnabledGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.loginButtonEnabled.get() ? View.GONE : View.VISIBLE
                loginVisibilityViewINVISIBLEViewVISIBLE = ((viewModelLoginButtonEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd00L) != 0) {

            // btnLogin's enabled state follows inputEnabled, not loginButtonEnabled.
            this.btnLogin.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // Wiring by code: btnLogin calls login, ivClearAccount calls clearPassword,
            // ivTogglePassword calls clearPhone and mboundView9 calls sendCode.
            this.btnLogin.setOnClickListener(viewModelAndroidViewViewOnClickListener4);
            this.ivClearAccount.setOnClickListener(viewModelAndroidViewViewOnClickListener3);
            this.ivTogglePassword.setOnClickListener(viewModelAndroidViewViewOnClickListener5);
            this.mboundView9.setOnClickListener(viewModelAndroidViewViewOnClickListener2);
            // The earlier watcher is removed before the new one is added; otherwise each model
            // swap would stack another watcher on the edit text.
            if (mAddedPasswordWatcher != null) {
                this.etPassword.removeTextChangedListener(mAddedPasswordWatcher);
            }
            if (viewModelPasswordWatcher != null) {
                this.etPassword.addTextChangedListener(viewModelPasswordWatcher);
            }
            mAddedPasswordWatcher = viewModelPasswordWatcher;
            if (mAddedPhoneWatcher != null) {
                this.etAccount.removeTextChangedListener(mAddedPhoneWatcher);
            }
            if (viewModelPhoneWatcher != null) {
                this.etAccount.addTextChangedListener(viewModelPhoneWatcher);
            }
            mAddedPhoneWatcher = viewModelPhoneWatcher;
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.ivClearAccount.setVisibility(viewModelPasswordClearVisibleGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.ivTogglePassword.setVisibility(viewModelVerifyCodeVisibleGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.ivBanner.setVisibility(codeButtonEnabledGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // A null areaCode clears the text.
            TextViewBindingAdapter.setText(this.mboundView3, areaCodeTextGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.mboundView9.setEnabled(viewModelLoginButtonEnabledGet);
            this.tvHint.setVisibility(loginVisibilityViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The adapter leaves the view untouched when the text already matches, so text set by
            // the inverse listener does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.etPassword, passwordValueGet);
        }
        if ((dirtyFlags & 0x800L) != 0) {

            // Only on the full-refresh pass. The three null callbacks leave the inverse listener
            // as the sole reaction to edits, and the adapter tracks the watcher it installed, so a
            // later refresh replaces it rather than adding another.
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.tvTips, viewModelPassengerPhoneGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.tvLoginHint, tvLoginHintAndroidStringLoginHint);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // etAccount shows verifyCode, the same field its inverse listener writes.
            TextViewBindingAdapter.setText(this.etAccount, verifyCodeValue);
        }
    }
    // Listener Stub Implementations
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        private LoginSetupViewModel value;
        /**
         * Returns this, or null for a null model so the view gets no listener.
         */
        public RegisterClickListener setViewModel(LoginSetupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // The VdsAgent hook receives the listener and view before the model method runs.
            VdsAgent.onClick(this, view);
            value.clearPassword(view);
        }
    }
    /**
     * Attached to mboundView9.
     */
    public static class LoginClickListener implements android.view.View.OnClickListener{
        private LoginSetupViewModel value;
        public LoginClickListener setViewModel(LoginSetupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            value.sendCode(view);
        }
    }
    /**
     * Attached to ivTogglePassword.
     */
    public static class PhoneClickListener implements android.view.View.OnClickListener{
        private LoginSetupViewModel value;
        public PhoneClickListener setViewModel(LoginSetupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            value.clearPhone(view);
        }
    }
    /**
     * Attached to btnLogin.
     */
    public static class PasswordClickListener implements android.view.View.OnClickListener{
        private LoginSetupViewModel value;
        public PasswordClickListener setViewModel(LoginSetupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            value.login(view);
        }
    }
}
