/*
 * Declares the typed handle for the list_item_point_history layout: nine public view references
 * for one point record row, a bindable PointHistory slot, and static factories. The inflate and
 * bind overloads pass R.layout.list_item_point_history to the library, which returns the concrete
 * subclass. That subclass implements setPointHistory and writes the record's fields into these
 * views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.PointHistory;

public abstract class PointHistoryItemBinding extends ViewDataBinding {

    /**
     * Holds the last record given to setPointHistory. Null is accepted and is read back unchanged
     * by getPointHistory.
     */
    @Bindable protected PointHistory mPointHistory;
    @NonNull
    public final ImageView ivGameIcon;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvDescTag;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvGameVendor;
    @NonNull
    public final TextView tvPoint;
    @NonNull
    public final TextView tvTaskName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTimeTag;

    /**
     * All nine views are positional, and eight share the TextView type. The subclass must pass
     * them in exactly this order, or a TextView would receive another field's text with no type
     * error.
     */
    protected PointHistoryItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivGameIcon
        , TextView tvDesc
        , TextView tvDescTag
        , TextView tvGameName
        , TextView tvGameVendor
        , TextView tvPoint
        , TextView tvTaskName
        , TextView tvTime
        , TextView tvTimeTag
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivGameIcon = ivGameIcon;
        this.tvDesc = tvDesc;
        this.tvDescTag = tvDescTag;
        this.tvGameName = tvGameName;
        this.tvGameVendor = tvGameVendor;
        this.tvPoint = tvPoint;
        this.tvTaskName = tvTaskName;
        this.tvTime = tvTime;
        this.tvTimeTag = tvTimeTag;
    }
    public abstract void setPointHistory(@Nullable PointHistory PointHistory);
    @Nullable
    public PointHistory getPointHistory() {
        return mPointHistory;
    }

    /**
     * Takes the default component from DataBindingUtil, so binding adapters registered app-wide
     * are used for this row.
     */
    @NonNull
    public static PointHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every inflate overload ends here or in the parentless variant below; both pass the same
     * layout id, so the cast always targets this layout's binding.
     */
    @NonNull
    public static PointHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PointHistoryItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_point_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PointHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent and false give a detached view with no parent-derived layout params; the
     * caller must attach it.
     */
    @NonNull
    public static PointHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (PointHistoryItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_point_history, null, false, bindingComponent);
    }
    public static PointHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds only for views inflated from list_item_point_history.
     */
    public static PointHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PointHistoryItemBinding)bind(bindingComponent, view, R.layout.list_item_point_history);
    }
}
