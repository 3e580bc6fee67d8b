/*
 * Declares the typed handle for the list_item_notification layout: four public view references
 * that callers read directly, a bindable NotificationItem slot, and static factories. Each inflate
 * and bind overload passes R.layout.list_item_notification to DataBindingUtil or
 * ViewDataBinding.bind, which build and return the concrete subclass. setNotification is abstract,
 * so that subclass decides how the item reaches the views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem;

public abstract class NotificationItemBinding extends ViewDataBinding {

    /**
     * Holds the last item given to setNotification. It is read back unchanged by getNotification
     * and by the subclass on each rebind, and null is allowed, meaning no item.
     */
    @Bindable protected NotificationItem mNotification;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvCtrl;
    @NonNull
    public final TextView tvTime;

    /**
     * Receives views the subclass has already located. The four view parameters are positional,
     * and three share the TextView type, so the subclass must pass them in exactly this order or
     * text would land in the wrong view with no type error.
     */
    protected NotificationItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout llContent
        , TextView tvContent
        , TextView tvCtrl
        , TextView tvTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.llContent = llContent;
        this.tvContent = tvContent;
        this.tvCtrl = tvCtrl;
        this.tvTime = tvTime;
    }
    public abstract void setNotification(@Nullable NotificationItem Notification);
    @Nullable
    public NotificationItem getNotification() {
        return mNotification;
    }

    /**
     * Uses the default component from DataBindingUtil, so any binding adapters registered app-wide
     * apply to this row.
     */
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the row is created detached and gets no layout params
     * from a parent; the caller must attach it.
     */
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_notification, null, false, bindingComponent);
    }
    public static NotificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from list_item_notification.
     */
    public static NotificationItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationItemBinding)bind(bindingComponent, view, R.layout.list_item_notification);
    }
}
