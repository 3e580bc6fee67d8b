/*
 * Declares the notice popup binding: public fields for the eight views of the popup_notice layout,
 * the bound NoticeViewModel, and static factories. The factories inflate that layout or attach to
 * an existing view of it. Each factory delegates to DataBindingUtil or the inherited bind helper,
 * and the object returned is a subclass that implements setNotice.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.NoticeViewModel;
import com.minovo.helper.R;

public abstract class PopupNoticeBinding extends ViewDataBinding {
    /**
     * This field is stored apart from the root view: the constructor's root_ argument, not this
     * field, is what the superclass records as the binding's root view.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTag;

    /**
     * Last view model passed to setNotice, null until then.
     */
    @android.databinding.Bindable
    protected NoticeViewModel notice;

    /**
     * Each view argument is stored unchanged, and localFieldCount tells the superclass how many
     * observable fields the subclass may register.
     */
    protected PopupNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout root
        , AppCompatImageView ivClose
        , TextView tvTitle
        , TextView tvContent
        , TextView tvConfirm
        , TextView tvCancel
        , TextView tvDate
        , TextView tvTag
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.root = root;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.tvDate = tvDate;
        this.tvTag = tvTag;
    }

    /**
     * Implemented by the subclass; getNotice returns what this stores.
     */
    public abstract void setNotice(@Nullable NoticeViewModel notice);

    @Nullable
    public NoticeViewModel getNotice() {
        return notice;
    }

    @NonNull
    public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent supplies layout parameters without the view being
        // added to it.
        return (PopupNoticeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_notice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout parameters are not applied.
        return (PopupNoticeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_notice, null, false, bindingComponent);
    }

    public static PopupNoticeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated popup_notice layout.
     */
    public static PopupNoticeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PopupNoticeBinding)bind(bindingComponent, view, R.layout.popup_notice);
    }
}
