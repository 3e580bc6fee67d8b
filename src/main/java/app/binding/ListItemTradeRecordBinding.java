/*
 * Declares the trade record row binding: two views callers can reach, the bound bill record item,
 * and static factories. The factories inflate list_item_trade_record or attach to an existing view
 * of it. The concrete subclass fills the fields and applies the item to the row's text views, some
 * of which it keeps private.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.response.BillRecordResp;

public abstract class ListItemTradeRecordBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvBusinessType;

    /**
     * Last item passed to setItem, null before that; getItem returns it unchanged.
     */
    @android.databinding.Bindable
    protected BillRecordResp.BillRecordData.BillRecordItem item;

    /**
     * The subclass passes 0 as localFieldCount because it watches no observable fields of the
     * item.
     */
    protected ListItemTradeRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View divider
        , TextView tvBusinessType
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.divider = divider;
        this.tvBusinessType = tvBusinessType;
    }

    /**
     * The subclass marks the item dirty and schedules a rebind, so views change on the next pass
     * and not during this call.
     */
    public abstract void setItem(@Nullable BillRecordResp.BillRecordData.BillRecordItem item);

    @Nullable
    public BillRecordResp.BillRecordData.BillRecordItem getItem() {
        return item;
    }

    @NonNull
    public static ListItemTradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemTradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent supplies layout parameters without the view being
        // added to it.
        return (ListItemTradeRecordBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_trade_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemTradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout parameters are not applied.
        return (ListItemTradeRecordBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_trade_record, null, false, bindingComponent);
    }

    public static ListItemTradeRecordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated list_item_trade_record layout.
     */
    public static ListItemTradeRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemTradeRecordBinding)bind(bindingComponent, view, R.layout.list_item_trade_record);
    }
}
