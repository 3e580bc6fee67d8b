/*
 * Writes a bill record item's status, status color, time, amount and business type into the row's
 * text views. setItem and invalidateAll set bits in a dirty mask, and executeBindings takes and
 * clears the mask. If either bit is set, it rereads every item value and rewrites all five view
 * properties. No observables are involved, so later changes inside the item appear only after
 * another setItem or invalidateAll.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.response.BillRecordResp;

public class ListItemTradeRecordBindingImpl extends ListItemTradeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has no binding expression, so its id maps it to slot 5 of the bindings
        // array.
        sViewsWithIds.put(R.id.divide, 5);
    }
    // dirty flags: 0x1 item, 0x2 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final TextView tvAmount;

    /**
     * The six slots are 0 for the root FrameLayout, 1 to 4 for the text views with expressions,
     * and 5 for the divider.
     */
    public ListItemTradeRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemTradeRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
        );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // tvStatus, tvTime and tvAmount are held only here, since the base class does not expose
        // them.
        this.tvStatus = (android.widget.TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTime.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[4];
        this.tvAmount.setTag(null);
        this.tvBusinessType.setTag(null);
        // Links the binding to its root and schedules the first pass, which fills every view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 3 is the only id accepted; any other id returns false and changes nothing.
            if (3 == variableId) {
                setItem((BillRecordResp.BillRecordData.BillRecordItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable BillRecordResp.BillRecordData.BillRecordItem Item) {
        // Bit 0x1 is OR-ed in so that a pending invalidate-all bit 0x2 survives; either bit alone
        // refreshes every view.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observables and so no field change can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemAmount = null;
        java.lang.String ItemBusinessType = null;
        int ItemGetStatusColor = 0;
        java.lang.String ItemGetStatus = null;
        java.lang.String ItemGetTime = null;

        BillRecordResp.BillRecordData.BillRecordItem item = this.item;

        // 0x3 covers both bits, and both lead to the same full refresh. With a null item, all
        // strings stay null and the color stays 0, so the texts are cleared and the status text
        // color becomes fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read Item.amount
                    ItemAmount = item.amount;
                    // read Item.business_type
                    ItemBusinessType = item.business_type;
                    // read Item.getStatusColor()
                    ItemGetStatusColor = item.getStatusColor();
                    // read Item.getStatus()
                    ItemGetStatus = item.getStatus();
                    // read Item.getTime()
                    ItemGetTime = item.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(tvStatus, ItemGetStatus);
            this.tvStatus.setTextColor(ItemGetStatusColor);
            TextViewBindingAdapter.setText(tvTime, ItemGetTime);
            TextViewBindingAdapter.setText(tvAmount, ItemAmount);
            TextViewBindingAdapter.setText(tvBusinessType, ItemBusinessType);
        }
    }
}
