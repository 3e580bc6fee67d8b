/*
 * Keeps the login screen's views in step with a LoginAccountVM through a bit set of dirty flags.
 * setViewModel sets bit 0x40, invalidateAll sets bit 0x80, and onFieldChange sets bits 0x1 through
 * 0x20 for the six observables registered in executeBindings, each taking the object lock.
 * executeBindings takes a snapshot of the flags and clears them, then re-reads only the
 * expressions whose masks match. It then pushes text, visibility, enabled state, click listeners
 * and a text watcher onto the views. Edits made in contentEditText go back into viewModel.phone
 * through mCallback, and each click goes through a cached listener stub to a method on the current
 * view model.
 */
package app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

import android.databinding.adapters.TextViewBindingAdapter;

public class LoginPasswordBindingImpl extends ActivityLoginAccountBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression. title_bar is placed in slot 14 of the
     * 15-slot bindings array, and sIncludes is null because the layout has no included bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0, 11, 8 and 9 get their values from the bindings array slots with the same
     * numbers in the constructor. They are kept privately here and receive only tag clearing and
     * click listeners.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private HelpClickListener mViewModelOnHelpClick;
    /**
     * A listener object is created the first time it is needed and reused after that. On a later
     * rebind only its target model is replaced by setValue, so changing models allocates nothing
     * new.
     */
    private LoginClickListener mViewModelOnLoginClick;
    private QqLoginClickListener mViewModelOnQqLoginClick;
    private WxLoginClickListener mViewModelOnWxLoginClick;
    private AgreementClickListener mViewModelOnAgreementClick;
    private ClearPhoneClickListener mViewModelOnClearPhoneClick;
    /**
     * Remembers the watcher last added to contentEditText so it can be removed before a new one
     * replaces it.
     */
    private android.text.TextWatcher mViewModelPhoneWatcher;
    /**
     * Inverse binding for the phone text. It copies the field's current string into
     * viewModel.phone. The edit is dropped if the model or its phone field is null at that moment.
     * mViewModel is copied into a local first, so a concurrent setViewModel cannot swap the model
     * between the null check and the write.
     */
    private android.databinding.InverseBindingListener mCallback = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEditText);
            // localize variables for thread safety
            // viewModel.phone
            android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            app.login.LoginAccountVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhone = viewModel.phone;

                boolean viewModelPhoneJavaLangObjectNull = false;



                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // Writing phone fires onChangeText, which sets bit 0x4 and schedules a rebind
                    // that pushes the same string back into contentEditText.
                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoginPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 15-element array. It takes the title
        // bar from sViewsWithIds and the other views from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoginPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots (ids 0–5) used by updateRegistration in
        // executeBindings. The array slots are passed in the order the superclass constructor
        // expects its view parameters.
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.minovo.helper.view.widget.ContentWithSpaceEditText) bindings[4]
            , (com.minovo.helper.view.widget.TitleBar) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the view tags once the bindings array has been built from them.
        this.backButton.setTag(null);
        this.iconView.setTag(null);
        this.phoneLayout.setTag(null);
        this.pictureLayout.setTag(null);
        this.addPicIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.contentEditText.setTag(null);
        this.gameLabel.setTag(null);
        this.inputLabel.setTag(null);
        this.hintText.setTag(null);
        this.tipsText.setTag(null);
        // Records this binding on the root view, so the runtime can later find the binding for
        // that view.
        setRootTag(root);
        // Forces the first executeBindings pass to apply every expression, including installing
        // mCallback. That installation happens only on the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. It replaces the all-ones starting value of
                // mDirtyFlags, every mask in executeBindings includes it, and the inverse-watcher
                // block tests it alone.
                mDirtyFlags = 0x80L;
        }
        // Only schedules executeBindings, so several invalidations before the next frame are
        // applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one expression has not yet been applied to its view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for viewModel, the same id used in notifyPropertyChanged below. Any
        // other id is left unhandled and reported as false.
        if (5 == variableId) {
            setViewModel((app.login.LoginAccountVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.login.LoginAccountVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every mask except the 0x80-only one. Replacing the model
            // therefore refreshes every value and listener but does not reinstall mCallback, which
            // reads mViewModel on each edit anyway.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 clearVisibility, 1 viewState, 2
        // phone, 3 loginEnabled, 4 loginButtonEnabled, 5 helpEnabled. Returning true tells the
        // runtime the change matters and a rebind is needed. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLimit((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeHidden((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(android.databinding.ObservableInt ObservableInt, int fieldId) {
        // fieldId 0 is the whole-object notice these observables send when their value is set, and
        // other ids are ignored. Example: viewModel.clearVisibility.set(8) arrives as slot 0 with
        // fieldId 0, sets bit 0x1, and later refreshes iconView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLimit(android.databinding.ObservableInt ObservableInt, int fieldId) {
        // Slot 1, viewModel.viewState, maps to bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(android.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        // Slot 2, viewModel.phone, maps to bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Slot 3, viewModel.loginEnabled, maps to bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Slot 4, viewModel.loginButtonEnabled, maps to bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHidden(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Slot 5, viewModel.helpEnabled, maps to bit 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A change that arrives while
        // the views are being updated therefore sets fresh bits and is picked up by the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every expression in this pass sees the same instance.
        app.login.LoginAccountVM viewModel = mViewModel;
        LoginClickListener viewModelOnLoginClick = null;
        QqLoginClickListener viewModelOnQqLoginClick = null;
        WxLoginClickListener viewModelOnWxLoginClick = null;
        AgreementClickListener viewModelOnAgreementClick = null;
        ClearPhoneClickListener viewModelOnClearPhoneClick = null;
        HelpClickListener viewModelOnHelpClick = null;
        android.text.TextWatcher viewModelCreatePhoneWatcher = null;
        // These defaults apply when the model or its observable is null: visibility 0
        // (View.VISIBLE), null text, disabled button, and null listeners.
        int viewModelClearVisibilityGet = 0;
        int viewModelViewStateGet = 0;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelLoginEnabledLoginWaysLoginGetFreeGamePoint = null;
        int viewModelLoginEnabledViewGONEViewVISIBLE = 0;
        boolean viewModelLoginButtonEnabledGet = false;
        int viewModelHelpEnabledViewGONEViewVISIBLE = 0;
        int viewModelHelpEnabledViewVISIBLEViewGONE = 0;

        // 0xff covers the eight source bits, so nothing is read when none of them is set.
        if ((dirtyFlags & 0xffL) != 0) {



            // This block runs only for a new model or a full refresh, and only when a model
            // exists. With a null model every listener and the watcher stay null, and the apply
            // step below then detaches them from the views.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // listeners are cached and rebound to the current view model
                viewModelOnLoginClick = (((mViewModelOnLoginClick == null) ? (mViewModelOnLoginClick = new LoginClickListener()) : mViewModelOnLoginClick).setValue(viewModel));
                viewModelOnQqLoginClick = (((mViewModelOnQqLoginClick == null) ? (mViewModelOnQqLoginClick = new QqLoginClickListener()) : mViewModelOnQqLoginClick).setValue(viewModel));
                viewModelOnWxLoginClick = (((mViewModelOnWxLoginClick == null) ? (mViewModelOnWxLoginClick = new WxLoginClickListener()) : mViewModelOnWxLoginClick).setValue(viewModel));
                viewModelOnAgreementClick = (((mViewModelOnAgreementClick == null) ? (mViewModelOnAgreementClick = new AgreementClickListener()) : mViewModelOnAgreementClick).setValue(viewModel));
                viewModelOnClearPhoneClick = (((mViewModelOnClearPhoneClick == null) ? (mViewModelOnClearPhoneClick = new ClearPhoneClickListener()) : mViewModelOnClearPhoneClick).setValue(viewModel));
                // createPhoneWatcher is called again on each such pass, and its result replaces
                // the watcher currently attached.
                viewModelCreatePhoneWatcher = viewModel.createPhoneWatcher();
                viewModelOnHelpClick = (((mViewModelOnHelpClick == null) ? (mViewModelOnHelpClick = new HelpClickListener()) : mViewModelOnHelpClick).setValue(viewModel));
            }
            // Each read block uses the mask 0xc0 plus its own bit. Example: 0xc1 runs when
            // clearVisibility changed (0x1), the model was replaced (0x40), or everything was
            // invalidated (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                android.databinding.ObservableInt viewModelClearVisibility = null;

                if (viewModel != null) {
                    // read viewModel.clearVisibility
                    viewModelClearVisibility = viewModel.clearVisibility;
                }
                // Moves the listener for slot 0 to the current observable and drops the old one. A
                // null observable just unregisters, so changes to a previous model's field stop
                // scheduling rebinds.
                updateRegistration(0, viewModelClearVisibility);


                // The int is later passed straight to setVisibility, so it must hold one of the
                // View visibility constants.
                if (viewModelClearVisibility != null) {
                    // read viewModel.clearVisibility.get()
                    viewModelClearVisibilityGet = viewModelClearVisibility.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                android.databinding.ObservableInt viewModelViewState = null;

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.viewState;
                }
                updateRegistration(1, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelPhone = null;

                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.phone;
                }
                updateRegistration(2, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            // loginEnabled decides two outputs, the hintText string and the tipsText visibility.
            if ((dirtyFlags & 0xc8L) != 0) {
                android.databinding.ObservableBoolean viewModelLoginEnabled = null;
                boolean viewModelLoginEnabledGet = false;

                if (viewModel != null) {
                    // read viewModel.loginEnabled
                    viewModelLoginEnabled = viewModel.loginEnabled;
                }
                updateRegistration(3, viewModelLoginEnabled);


                if (viewModelLoginEnabled != null) {
                    // read viewModel.loginEnabled.get()
                    viewModelLoginEnabledGet = viewModelLoginEnabled.get();
                }


                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelLoginEnabledGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.loginEnabled.get() ? @string/login_ways : @string/login_get_free_game_point
                viewModelLoginEnabledLoginWaysLoginGetFreeGamePoint = ((viewModelLoginEnabledGet) ? (hintText.getResources().getString(R.string.login_ways)) : (hintText.getResources().getString(R.string.login_get_free_game_point)));
                // read viewModel.loginEnabled.get() ? View.GONE : View.VISIBLE
                viewModelLoginEnabledViewGONEViewVISIBLE = ((viewModelLoginEnabledGet) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            // loginButtonEnabled feeds only backButton's enabled state below.
            if ((dirtyFlags & 0xd0L) != 0) {
                android.databinding.ObservableBoolean viewModelLoginButtonEnabled = null;

                if (viewModel != null) {
                    // read viewModel.loginButtonEnabled
                    viewModelLoginButtonEnabled = viewModel.loginButtonEnabled;
                }
                updateRegistration(4, viewModelLoginButtonEnabled);


                if (viewModelLoginButtonEnabled != null) {
                    // read viewModel.loginButtonEnabled.get()
                    viewModelLoginButtonEnabledGet = viewModelLoginButtonEnabled.get();
                }
            }
            // helpEnabled drives two opposite visibilities: one value for views shown when help is
            // on, and its inverse for views hidden then.
            if ((dirtyFlags & 0xe0L) != 0) {
                android.databinding.ObservableBoolean viewModelHelpEnabled = null;
                boolean viewModelHelpEnabledGet = false;

                if (viewModel != null) {
                    // read viewModel.helpEnabled
                    viewModelHelpEnabled = viewModel.helpEnabled;
                }
                updateRegistration(5, viewModelHelpEnabled);


                if (viewModelHelpEnabled != null) {
                    // read viewModel.helpEnabled.get()
                    viewModelHelpEnabledGet = viewModelHelpEnabled.get();
                }


                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelHelpEnabledGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read viewModel.helpEnabled.get() ? View.GONE : View.VISIBLE
                viewModelHelpEnabledViewGONEViewVISIBLE = ((viewModelHelpEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.helpEnabled.get() ? View.VISIBLE : View.GONE
                viewModelHelpEnabledViewVISIBLEViewGONE = ((viewModelHelpEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // When no model is present the default false disables this button.
            this.backButton.setEnabled(viewModelLoginButtonEnabledGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // All click listeners are applied together on a model change or full refresh. A null
            // value removes the previous listener.
            this.backButton.setOnClickListener(viewModelOnWxLoginClick);
            this.iconView.setOnClickListener(viewModelOnClearPhoneClick);
            this.mboundView11.setOnClickListener(viewModelOnAgreementClick);
            this.mboundView8.setOnClickListener(viewModelOnLoginClick);
            this.mboundView9.setOnClickListener(viewModelOnQqLoginClick);
            // The previous watcher is removed before the new one is stored, so only the current
            // model's watcher stays attached to contentEditText.
            if (mViewModelPhoneWatcher != null) {
                this.contentEditText.removeTextChangedListener(mViewModelPhoneWatcher);
            }
            mViewModelPhoneWatcher = viewModelCreatePhoneWatcher;
            if (viewModelCreatePhoneWatcher != null) {
                this.contentEditText.addTextChangedListener(viewModelCreatePhoneWatcher);
            }
            this.inputLabel.setOnClickListener(viewModelOnHelpClick);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Example: with helpEnabled true, backButton and pictureLayout become VISIBLE while
            // phoneLayout and gameLabel become GONE. With false, or with no model, each pair
            // swaps.
            this.backButton.setVisibility(viewModelHelpEnabledViewVISIBLEViewGONE);
            this.phoneLayout.setVisibility(viewModelHelpEnabledViewGONEViewVISIBLE);
            this.pictureLayout.setVisibility(viewModelHelpEnabledViewVISIBLEViewGONE);
            this.gameLabel.setVisibility(viewModelHelpEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // iconView shows the raw clearVisibility value, or VISIBLE when none is available.
            this.iconView.setVisibility(viewModelClearVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // addPicIcon takes its visibility directly from the viewState integer.
            this.addPicIcon.setVisibility(viewModelViewStateGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Pushes the model's phone string into contentEditText. A null string comes from a
            // null model or null phone field.
            TextViewBindingAdapter.setText(this.contentEditText, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Installs mCallback as the text-change hook that feeds edits back into the model. It
            // runs only on the full-refresh bit, which the constructor's invalidateAll sets.
            TextViewBindingAdapter.setTextWatcher(this.contentEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mCallback);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // With loginEnabled true the hint reads R.string.login_ways and tipsText is GONE. With
            // false it reads R.string.login_get_free_game_point and tipsText is VISIBLE.
            TextViewBindingAdapter.setText(this.hintText, viewModelLoginEnabledLoginWaysLoginGetFreeGamePoint);
            this.tipsText.setVisibility(viewModelLoginEnabledViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class HelpClickListener implements android.view.View.OnClickListener{
        /**
         * The model that receives clicks on inputLabel. It is replaced on each model change
         * through setValue.
         */
        private app.login.LoginAccountVM value;
        public HelpClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            // Returns null for a null model, so the binding attaches no listener instead of one
            // with no target.
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            // VdsAgent.onClick receives the click before the model does. value is not null-checked
            // here; while this stub is attached, setValue has returned it only for a non-null
            // model.
            VdsAgent.onClick(this, arg0);
            this.value.onHelpClick(arg0); 
        }
    }
    public static class QqLoginClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on mboundView9 to onQqLoginClick of the current model.
         */
        private app.login.LoginAccountVM value;
        public QqLoginClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onQqLoginClick(arg0); 
        }
    }
    public static class ClearPhoneClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on iconView to onClearPhoneClick of the current model.
         */
        private app.login.LoginAccountVM value;
        public ClearPhoneClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onClearPhoneClick(arg0); 
        }
    }
    public static class AgreementClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on mboundView11 to onAgreementClick of the current model.
         */
        private app.login.LoginAccountVM value;
        public AgreementClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onAgreementClick(arg0); 
        }
    }
    public static class LoginClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on mboundView8 to onLoginClick of the current model.
         */
        private app.login.LoginAccountVM value;
        public LoginClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onLoginClick(arg0); 
        }
    }
    public static class WxLoginClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on backButton to onWxLoginClick of the current model.
         */
        private app.login.LoginAccountVM value;
        public WxLoginClickListener setValue(app.login.LoginAccountVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            this.value.onWxLoginClick(arg0); 
        }
    }
}
