/*
 * Gives typed access to the views of the activity_login_account layout and to the LoginAccountVM
 * bound to it. The static inflate and bind overloads obtain an instance from DataBindingUtil or
 * ViewDataBinding and cast it to this type, so a subclass must implement setViewModel.
 * Component-less overloads fill in the default DataBindingComponent and delegate to the overload
 * that takes one.
 */
package app.binding;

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

import app.login.LoginAccountVM;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.ContentWithSpaceEditText;
import com.minovo.helper.view.widget.TitleBar;

/**
 * Abstract because the rebinding logic (setViewModel and the view updates it triggers) lives in a
 * subclass, while this base only holds the view references and the factory methods.
 */
public abstract class ActivityLoginAccountBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setViewModel, so getViewModel returns null until a model has
     * been set.
     */
    @android.databinding.Bindable
    protected LoginAccountVM mViewModel;
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final LinearLayout pictureLayout;

    @NonNull
    public final ImageView addPicIcon;

    @NonNull
    public final ContentWithSpaceEditText contentEditText;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView gameLabel;

    @NonNull
    public final TextView inputLabel;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView tipsText;


    /**
     * localFieldCount is handed straight to ViewDataBinding as the number of observable slots the
     * subclass will register, and each view reference is stored exactly as passed.
     */
    protected ActivityLoginAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageButton backButton
            , ImageView iconView
            , LinearLayout phoneLayout
            , LinearLayout pictureLayout
            , ImageView addPicIcon
            , ContentWithSpaceEditText contentEditText
            , TitleBar titleBar
            , TextView gameLabel
            , TextView inputLabel
            , TextView hintText
            , TextView tipsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.iconView = iconView;
        this.phoneLayout = phoneLayout;
        this.pictureLayout = pictureLayout;
        this.addPicIcon = addPicIcon;
        this.contentEditText = contentEditText;
        this.titleBar = titleBar;
        this.gameLabel = gameLabel;
        this.inputLabel = inputLabel;
        this.hintText = hintText;
        this.tipsText = tipsText;
    }

    @Nullable
    public LoginAccountVM getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations are expected to store the model in mViewModel and schedule a rebind; a null
     * model is permitted by the annotation.
     */
    public abstract void setViewModel(@Nullable LoginAccountVM viewModel);

    /**
     * Overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
     */
    @NonNull
    public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding generated for
        // R.layout.activity_login_account, which must extend this class.
        return (ActivityLoginAccountBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_login_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller must add the
        // root view to a hierarchy itself.
        return (ActivityLoginAccountBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_login_account, null, false, bindingComponent);
    }

    public static ActivityLoginAccountBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for an already inflated view of this layout; the cast
        // has the same requirement as inflate.
        return (ActivityLoginAccountBinding) bind(bindingComponent, view, R.layout.activity_login_account);
    }
}
