/*
 * Adds single-item selection on top of BaseListAdapter. It stores the selected item and its
 * position together, tells a SelectionListener about each change with the old and new values, and
 * redraws all rows when the change affects display. Subclasses read selectable, selectedPosition
 * and selectedItem while binding. They also tag each row with its item and attach
 * internalClickListener, so a tap selects that item and then calls the outer click listener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import android.support.annotation.Nullable;

/**
 * 可选项的集合适配器
 *
 * 
 */

public abstract class SelectableAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, VH> {

    /**
     * Outer listener, called after the tapped row's item has been selected.
     */
    protected View.OnClickListener clickListener = null;
    /**
     * Created once, by the first setItemClickListener call, and never replaced after that.
     */
    protected View.OnClickListener internalClickListener = null;

    protected SelectionListener selectionListener = null;

    protected boolean selectable = false;
    /**
     * -1 means nothing is selected; it is also what indexOf gives for an item not in the list.
     */
    protected int selectedPosition = -1;
    protected T selectedItem = null;

    public SelectableAdapter(Context context) {
        super(context);
    }

    public SelectableAdapter(Context context, List<? extends T> items) {
        super(context, items);
    }

    /**
     * 设置是否能被选取决断标识
     *
     * @param selectable 是否能被选取标识
     */
    public SelectableAdapter setSelectable(boolean selectable) {
        // Redraws only on a real change, since the flag decides whether rows show selection
        // styling at all.
        if (this.selectable != selectable) {
            this.selectable = selectable;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 选择指定位置选项
     *
     * @param position 所选指定位置
     */
    public SelectableAdapter selectPosition(int position) {
        // Looks the item up from the position, so the stored item and position describe the same
        // row.
        updateSelection(getItem(position), position);
        return this;
    }

    /**
     * 选择指定选取
     *
     * @param item 所选具体选取
     */
    public SelectableAdapter selectItem(T item) {
        // The position is found with equals through indexOf; an item missing from the list gets
        // -1, e.g. clearSelection stores null and -1 when the list holds no null.
        updateSelection(item, items.indexOf(item));
        return this;
    }

    /**
     * 更新选择
     *
     * @param newItem               新选选项
     * @param newSelectedPosition   新选选取位置
     */
    private SelectableAdapter updateSelection(T newItem, int newSelectedPosition) {
        // The item is compared by reference and the position by value; if both already match,
        // nothing is stored and the listener is not called.
        if (selectedItem != newItem || newSelectedPosition != selectedPosition) {
            T oldItem = selectedItem;
            int oldPosition = selectedPosition;
            selectedItem = newItem;
            selectedPosition = newSelectedPosition;
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedItem, selectedPosition, oldItem, oldPosition);
            }
            // When selection is not shown, rows would look the same, so no redraw is done, but the
            // listener has still been told.
            if (selectable) {
                notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        selectItem(null);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        if (this.internalClickListener == null) {
            // Reads clickListener at tap time, so later setItemClickListener calls swap the outer
            // handler without rebuilding this one.
            this.internalClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The cast to T is unchecked, so whatever the row's tag holds is used as the
                    // item; subclasses set the tag to the row's item while binding.
                    selectItem((T) view.getTag());
                    if (clickListener != null) clickListener.onClick(view);
                    // This redraw runs on every tap, in addition to any made inside selectItem.
                    notifyDataSetChanged();
                }
            };
            // Rebinds the existing rows so they pick up the newly created listener.
            notifyDataSetChanged();
        }
    }

    /**
     * 选择监听器
     */
    public interface SelectionListener<T> {
        /**
         * Receives the values just stored and the ones they replaced; either item may be null and
         * either position -1.
         */
        void onSelectionChanged(@Nullable T newItem, int newSelectedPosition, @Nullable T oldItem, int oldSelectedPosition);
    }

    /**
     * 设置选择监听器
     */
    public void setSelectionListener(SelectionListener<T> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        return selectedItem;
    }
}
