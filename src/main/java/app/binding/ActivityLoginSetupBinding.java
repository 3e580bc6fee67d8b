/*
 * Declares the typed binding for the activity_login_setup layout, with public final references to
 * twelve views and a bindable view model field. The static inflate and bind methods hand the
 * layout id to DataBindingUtil and cast the result to this type. The overloads without a component
 * use DataBindingUtil's default component. A concrete subclass supplies the views through the
 * protected constructor and implements setViewModel.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.ToggleVisibilityPasswordEdit;

import app.login.LoginSetupViewModel;

public abstract class ActivityLoginSetupBinding extends ViewDataBinding {

    /**
     * Protected so the concrete subclass's setViewModel can store the value here. getViewModel
     * returns it as is, so it is null until a model has been set.
     */
    @Bindable
    protected LoginSetupViewModel mViewModel;

    @NonNull
    public final ImageButton btnLogin;
    @NonNull
    public final ImageView ivClearAccount;
    @NonNull
    public final ImageView ivTogglePassword;
    @NonNull
    public final LinearLayout llAccountTips;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final ToggleVisibilityPasswordEdit etPassword;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvQuestionOfLogin;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvLoginHint;
    @NonNull
    public final EditText etAccount;

    /**
     * _localFieldCount goes to ViewDataBinding and gives the number of observable slots the
     * subclass may register. Each view reference is assigned only here and cannot change
     * afterwards.
     */
    protected ActivityLoginSetupBinding(final DataBindingComponent _bindingComponent, final View _root, final int _localFieldCount
        , final ImageButton btnLogin, final ImageView ivClearAccount, final ImageView ivTogglePassword
        , final LinearLayout llAccountTips, final ImageView ivBanner, final ToggleVisibilityPasswordEdit etPassword
        , final TitleBar titleBar, final TextView tvTips, final TextView tvQuestionOfLogin, final TextView tvHint, final TextView tvLoginHint
        , final EditText etAccount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.ivClearAccount = ivClearAccount;
        this.ivTogglePassword = ivTogglePassword;
        this.llAccountTips = llAccountTips;
        this.ivBanner = ivBanner;
        this.etPassword = etPassword;
        this.titleBar = titleBar;
        this.tvTips = tvTips;
        this.tvQuestionOfLogin = tvQuestionOfLogin;
        this.tvHint = tvHint;
        this.tvLoginHint = tvLoginHint;
        this.etAccount = etAccount;
    }

    /**
     * Left abstract because storing the model, setting dirty flags and requesting a rebind depend
     * on the concrete binding's expressions.
     */
    public abstract void setViewModel(@Nullable LoginSetupViewModel viewModel);

    @Nullable
    public LoginSetupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityLoginSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast only holds if the binding DataBindingUtil builds for activity_login_setup is a
        // subclass of this type. attachToRoot decides whether the inflated tree is added to root.
        return (ActivityLoginSetupBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login_setup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller must add the returned root view to
        // a hierarchy itself.
        return (ActivityLoginSetupBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login_setup, null, false, bindingComponent);
    }
    public static ActivityLoginSetupBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component. The view must be the root of
        // an activity_login_setup layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginSetupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind receives the expected layout id, so it can check that the view was
        // inflated from this layout.
        return (ActivityLoginSetupBinding)bind(bindingComponent, view, R.layout.activity_login_setup);
    }
}
