/*
 * Gives typed access to the five views of the popup_pic layout and to the UpdateViewModel bound to
 * them. Static inflate overloads create the view tree from that layout, bind overloads wrap one
 * that already exists, and all of them go through DataBindingUtil with the default component
 * unless another is supplied. A subclass implements setViewModel and the dirty-bit handling.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.popup.UpdateViewModel;
import com.minovo.helper.R;

public abstract class PopupPicBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView picImage;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView counterText;
    /**
     * Written by the subclass's setViewModel; stays null until then.
     */
    @Bindable
    protected UpdateViewModel mViewModel;

    /**
     * _localFieldCount must cover the observable registration ids the subclass uses;
     * PopupPicContentBinding passes 3.
     */
    protected PopupPicBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount
            , AppCompatImageView picImage
            , AppCompatImageView closeButton
            , TextView titleText
            , TextView contentText
            , TextView counterText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picImage = picImage;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.contentText = contentText;
        this.counterText = counterText;
    }

    public abstract void setViewModel(@Nullable UpdateViewModel viewModel);
    @Nullable
    public UpdateViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PopupPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaching variant; the cast holds because the layout id is fixed to popup_pic.
     */
    @NonNull
    public static PopupPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PopupPicBinding)DataBindingUtil.inflate(inflater, R.layout.popup_pic, root, attachToRoot, component);
    }
    @NonNull
    public static PopupPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root to a
     * container itself.
     */
    @NonNull
    public static PopupPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (PopupPicBinding)DataBindingUtil.inflate(inflater, R.layout.popup_pic, null, false, component);
    }
    public static PopupPicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated popup_pic view; the layout id decides which binding class the base
     * bind creates.
     */
    public static PopupPicBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (PopupPicBinding)bind(component, view, R.layout.popup_pic);
    }
}
