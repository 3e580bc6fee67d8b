/*
 * Declares the views and the bindable NotificationItem of the list_item_activity_info layout, and
 * gives static factories for it. Every inflate and bind overload hands off to DataBindingUtil and
 * casts the result to this type. Each uses the default component unless a component is passed. A
 * subclass supplies setItem and the actual view updates.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem;

public abstract class ListItemActivityInfoBinding extends ViewDataBinding {


    /**
     * Protected so that a subclass's setItem can store the model. This constructor leaves it null,
     * so getItem returns null until something assigns it.
     */
    @android.databinding.Bindable
    protected NotificationItem item;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView renewText;
    @NonNull
    public final TextView countText;

    /**
     * The six views arrive already looked up by the caller. _localFieldCount goes to the
     * superclass as the number of observable slots the subclass watches.
     */
    protected ListItemActivityInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ImageView
            vipIcon, TextView actionText, TextView subtitleText, TextView renewText, TextView
                                                  countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.vipIcon = vipIcon;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.renewText = renewText;
        this.countText = countText;
    }

    public abstract void setItem(@Nullable NotificationItem item);

    @Nullable
    public NotificationItem getItem() {
        return item;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static ListItemActivityInfoBinding inflate(@NonNull LayoutInflater
                                                              inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemActivityInfoBinding inflate(@NonNull LayoutInflater
                                                              inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only if the binding created for this layout is this class or a subclass;
        // otherwise it throws ClassCastException.
        return (ListItemActivityInfoBinding) DataBindingUtil.inflate(inflater, com.minovo.helper.R.layout.list_item_activity_info, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemActivityInfoBinding inflate(@NonNull LayoutInflater
                                                              inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemActivityInfoBinding inflate(@NonNull LayoutInflater
                                                              inflater, @Nullable DataBindingComponent component) {
        // No parent is passed and attachToRoot is false, so the inflated root comes back detached
        // and the caller must add it to a hierarchy.
        return (ListItemActivityInfoBinding) DataBindingUtil.inflate(inflater, com.minovo.helper
                .R.layout.list_item_activity_info, null, false, component);
    }

    public static ListItemActivityInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemActivityInfoBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent component) {
        // Wraps a view that is already inflated, and the same cast rule as inflate applies.
        return (ListItemActivityInfoBinding) bind(component, view, com.minovo.helper.R.layout.list_item_activity_info);
    }
}
