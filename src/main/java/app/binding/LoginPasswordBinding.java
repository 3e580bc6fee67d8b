/*
 * Declares the typed view handles and the presenter variable for the activity_login_password
 * layout, and provides static factories that build a binding for that layout. Every inflate and
 * bind overload passes R.layout.activity_login_password to the data-binding runtime, and the
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent(). The concrete
 * subclass supplies the mapped views through the protected constructor and implements
 * setPresenter, while getPresenter only reads mPresenter.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.LoginAccountViewModel;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.ToggleVisibilityPasswordEdit;

public abstract class LoginPasswordBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton imageButtonBack;
    @NonNull
    public final TextView textViewLoginWay;
    @NonNull
    public final ImageView imageViewClear;
    @NonNull
    public final LinearLayout layoutPassword;
    @NonNull
    public final ImageView imageViewEye;
    @NonNull
    public final ToggleVisibilityPasswordEdit passwordEdit;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView textViewForget;
    @NonNull
    public final TextView textViewAgreement;
    @NonNull
    public final TextView textViewLogin;
    @Bindable
    protected LoginAccountViewModel mPresenter;

    /**
     * Each view reference is set once here and stays final, so a binding instance is tied to
     * exactly one inflated view tree. _localFieldCount is the number of observable slots that the
     * subclass will register.
     */
    protected LoginPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
                                   , ImageButton imageButtonBack
                                   , TextView textViewLoginWay
                                   , ImageView imageViewClear
                                   , LinearLayout layoutPassword
                                   , ImageView imageViewEye
                                   , ToggleVisibilityPasswordEdit passwordEdit
                                   , TitleBar titleBar
                                   , TextView textViewForget
                                   , TextView textViewAgreement
                                   , TextView textViewLogin
                                  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButtonBack = imageButtonBack;
        this.textViewLoginWay = textViewLoginWay;
        this.imageViewClear = imageViewClear;
        this.layoutPassword = layoutPassword;
        this.imageViewEye = imageViewEye;
        this.passwordEdit = passwordEdit;
        this.titleBar = titleBar;
        this.textViewForget = textViewForget;
        this.textViewAgreement = textViewAgreement;
        this.textViewLogin = textViewLogin;
    }

    /**
     * Abstract, so the concrete subclass decides how a new presenter is stored and how the rebind
     * is triggered. Null is accepted.
     */
    public abstract void setPresenter(@Nullable
                                      LoginAccountViewModel presenter);

    @Nullable
    public LoginAccountViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull
                                                      LayoutInflater inflater, @Nullable
                                                      ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull
                                                      LayoutInflater inflater, @Nullable
                                                      ViewGroup root, boolean attachToRoot, @Nullable
                                                      DataBindingComponent bindingComponent) {
        // The cast succeeds only if the runtime maps this layout to a subclass of this type.
        // Otherwise it throws ClassCastException at this point.
        return (LoginPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull
                                                      LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginPasswordBinding inflate(@NonNull
                                                      LayoutInflater inflater, @Nullable
                                                      DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns an unattached view whose
        // root layout params are not resolved against any parent.
        return (LoginPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login_password, null, false, bindingComponent);
    }

    public static LoginPasswordBinding bind(@NonNull
                                                 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginPasswordBinding bind(@NonNull
                                                 View view, @Nullable
                                                 DataBindingComponent bindingComponent) {
        // Wraps a view that was already inflated from activity_login_password instead of inflating
        // a new one, using the inherited ViewDataBinding.bind with the same layout id.
        return (LoginPasswordBinding) bind(bindingComponent, view, R.layout.activity_login_password);
    }
}
