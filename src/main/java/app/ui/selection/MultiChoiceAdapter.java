/*
 * Builds multi-select rows in code. createHolder makes a LinearLayout holding one TextView styled
 * from the public fields, and bindItem shows each NamedItem's name and its selected state.
 * Selections live in selectedItems, a SparseArray from adapter position to item, so its order is
 * by position, not by when an item was picked. Clicks, selectAt, setSelectLimit and clearSelection
 * all evict from the lowest position first and report each change through MultiChoiceCallback.
 * maxSelect starts at 0, so a positive limit must be set before anything can be selected.
 */
package app.ui.selection;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.BaseListAdapter;
import app.model.item.NamedItem;
import com.minovo.helper.R;

import java.util.List;

/**
 * 简易多选适配器
 */
public class MultiChoiceAdapter extends BaseListAdapter<NamedItem, RecyclerView.ViewHolder> {

    /**
     * Keyed by adapter position. A row counts as selected only while this holds the same item
     * instance that is bound at that position.
     */
    private SparseArray<NamedItem> selectedItems = new SparseArray<>(0);

    /**
     * The upper bound on selections. At 0, its start value, selectAt selects nothing and click
     * handling is not installed.
     */
    private int maxSelect = 0;

    /**
     * A click can't deselect once the count is at or below this. setSelectLimit keeps it no
     * greater than maxSelect.
     */
    private int minSelect = 0;

    /**
     * May be null. Every notification checks for null, and clicks change nothing until a callback
     * is set.
     */
    private MultiChoiceCallback<NamedItem> selectionCallback;

    /**
     * Rows fill the parent's width by default.
     */
    public int itemWidth = LinearLayout.LayoutParams.MATCH_PARENT;

    /**
     * Pixel sizes come from the inherited density. With a density of 2.0, minWidth is 172 and
     * itemHeight is 86.
     */
    public int minWidth = Math.round(density * 86.0F);
    public int itemHeight = Math.round(density * 43.0F);

    public int orientation = LinearLayout.HORIZONTAL;

    /**
     * margin seeds all four sides here, and createHolder copies it over them again whenever it is
     * non-zero. Per-side margins set directly therefore only take effect while margin is 0.
     */
    public int margin = Math.round(density * 6.0F);
    public int marginLeft = margin;
    public int marginTop = margin;
    public int marginRight = margin;
    public int marginBottom = margin;

    /**
     * Padding follows the same rule as margin: the per-side paddings are used only while padding
     * is 0.
     */
    public int padding = 0;
    public int paddingLeft = padding;
    public int paddingTop = padding;
    public int paddingRight = padding;
    public int paddingBottom = padding;

    /**
     * The background of every row container. setSelectLimit can replace it and redraw the list.
     */
    @DrawableRes
    public int backgroundRes = R.drawable.frame_yellow_dark_selector;

    /**
     * When true, bindItem doubles the outer margin of the first and last rows along that axis.
     */
    public boolean verticalSpacing = false;
    public boolean horizontalSpacing = false;

    /**
     * Size of the TextView inside each row. Both default to wrapping its content.
     */
    public int textWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    public int textHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    @ColorInt
    public int textColor = Color.BLACK;
    public int textSize = 13; // sp

    public MultiChoiceAdapter(Context context, List items) {
        super(context, items);
    }

    public MultiChoiceAdapter(Context context) {
        super(context);
    }

    /**
     * Drops every selection, without callbacks, before the list changes, because the old positions
     * would point at different items.
     */
    @Override
    public void replaceItems(List items) {
        selectedItems.clear();
        super.replaceItems(items);
    }

    @NonNull
    public DataViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes and style are read when each holder is created. Changing the fields later only
        // affects holders created after that.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        if (margin != 0) {
            marginLeft = margin;
            marginTop = margin;
            marginRight = margin;
            marginBottom = margin;
        }
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(orientation);
        // The background is a state drawable, so setSelectedState on the root switches the row's
        // look.
        container.setBackground(parent.getResources().getDrawable(backgroundRes));
        if (minWidth > 0) {
            container.setMinimumWidth(minWidth);
        }
        if (padding != 0) {
            paddingLeft = padding;
            paddingTop = padding;
            paddingRight = padding;
            paddingBottom = padding;
        }
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(textWidth, textHeight);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(textParams);
        // The fixed id lets bindItem reach the text through DataViewHolder.setTextById.
        textView.setId(R.id.text_view_1);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        container.addView(textView);

        return new DataViewHolder(container);
    }

    public void bindItem(DataViewHolder holder, int position, NamedItem item) {
        holder.setTextById(R.id.text_view_1, item.getName());
        NamedItem selectedItem = selectedItems.get(position);
        // The check is by identity, not equals, so a different item instance at the same position
        // shows as unselected.
        holder.setSelectedState(selectedItem == item);

        if (verticalSpacing) {
            boolean isLast = position == getItemCount() - 1;
            if (position == 0) {
                // Shifting left by one doubles the value. With marginTop at 12, the first row gets
                // a top margin of 24; in a one-row list that row's bottom margin is doubled as
                // well.
                holder.setMargins(marginLeft, marginTop << 1, marginRight, isLast ? marginBottom << 1 : marginBottom);
            } else if (isLast) {
                holder.setMargins(marginLeft, marginTop, marginRight, marginBottom << 1);
            }
        }
        if (horizontalSpacing) {
            boolean isLast = position == getItemCount() - 1;
            if (position == 0) {
                holder.setMargins(marginLeft << 1, marginTop, isLast ? marginRight << 1 : marginRight, marginBottom);
            } else if (isLast) {
                holder.setMargins(marginLeft, marginTop, marginRight << 1, marginBottom);
            }
        }

        // The listener is installed only when a callback exists and maxSelect is positive. It is
        // reassigned on every bind with a lambda that closes over the holder being bound.
        if (selectionCallback != null && maxSelect > 0) {
            this.itemClickListener = (view, pos, clickedItem) -> {
                if (selectedItems.get(pos) != null) { // deselect
                    // Deselection is refused once the count is at or below minSelect. For example,
                    // with minSelect 1 and one selection, clicking it keeps it.
                    if (selectedItems.size() <= minSelect) return;
                    selectedItems.delete(pos);
                    holder.setSelectedState(false);
                    if (selectionCallback != null) {
                        selectionCallback.onDeselected(pos, clickedItem, selectedItems);
                        if (selectedItems.size() == 0 && maxSelect > 0) {
                            selectionCallback.onLastDeselected(pos, clickedItem);
                        }
                    }

                } else { // select
                    boolean deselected = false;
                    // Eviction removes the lowest position first. With maxSelect 2 and selections
                    // at 1 and 4, clicking 2 removes 1 and leaves {2, 4}. If eviction empties the
                    // set, as it does with maxSelect 1, onLastDeselected fires as well.
                    while (selectedItems.size() > 0 && selectedItems.size() >= maxSelect) {
                        int removed = selectedItems.keyAt(0);
                        NamedItem removedItem = selectedItems.valueAt(0);
                        selectedItems.removeAt(0);
                        if (selectionCallback != null) {
                            selectionCallback.onDeselected(removed, removedItem, selectedItems);
                            if (selectedItems.size() == 0 && maxSelect > 0) {
                                selectionCallback.onLastDeselected(removed, removedItem);
                            }
                        }
                        deselected = true;
                    }
                    if (deselected) {
                        // Evicted rows may belong to other holders, so the whole list is redrawn
                        // to clear their highlight.
                        notifyDataSetChanged();
                    }
                    if (selectedItems.size() < maxSelect) {
                        selectedItems.put(pos, clickedItem);
                        holder.setSelectedState(true);
                        if (selectionCallback != null) {
                            selectionCallback.onSelected(pos, clickedItem, selectedItems);
                            // onFull fires when this pick brings the count to exactly maxSelect.
                            if (selectedItems.size() == maxSelect && maxSelect > 0) {
                                selectionCallback.onFull(pos, clickedItem, selectedItems);
                            }
                        }

                    } else {
                        if (selectionCallback != null && maxSelect > 0) {
                            selectionCallback.onFull(pos, clickedItem, selectedItems);
                            if (selectedItems.size() > maxSelect) {
                                selectionCallback.onOverflow(pos, clickedItem, selectedItems);
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, NamedItem item) {
        // The cast assumes every holder came from createHolder.
        bindItem(((DataViewHolder) holder), position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Sets min equal to max and switches the row background. Once max items are chosen, a click
     * can't bring the count below max. setMaxSelect(1), for example, gives a single choice that
     * can move but not be cleared.
     */
    public void setMaxSelect(int max) {
        setSelectLimit(max, max, R.drawable.arrows_left_selector);
    }

    /**
     * Passing -1 as backgroundRes keeps the current drawable. If the limits are equal to the
     * current ones, or max is below min, they are left unchanged, though the background may still
     * change. Negative limits are clamped to 0 before being stored.
     */
    public void setSelectLimit(int max, int min, @DrawableRes int backgroundRes) {
        if (this.backgroundRes != backgroundRes && backgroundRes != -1) {
            this.backgroundRes = backgroundRes;
            notifyDataSetChanged();
        }
        if (maxSelect == max && minSelect == min || max < min)
            return;
        if (min < 0) min = 0;
        if (max < 0) max = 0;
        minSelect = min;
        maxSelect = max;
        boolean deselected = false;
        // Shrinking the limit trims the lowest positions first: selections {0, 3, 5} with max 1
        // become {5}. Each removal is reported, and the list is redrawn once at the end.
        while (selectedItems.size() > maxSelect) {
            int removed = selectedItems.keyAt(0);
            NamedItem removedItem = selectedItems.valueAt(0);
            selectedItems.removeAt(0);
            if (selectionCallback != null) {
                selectionCallback.onDeselected(removed, removedItem, selectedItems);
                if (selectedItems.size() == 0 && maxSelect > 0) {
                    selectionCallback.onLastDeselected(removed, removedItem);
                }
            }
            deselected = true;
        }
        if (deselected) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes one entry at a time so each removal reaches onDeselected. onLastDeselected fires
     * only when maxSelect is positive, and the list is redrawn once if anything was removed.
     */
    public void clearSelection() {
        boolean deselected = false;
        while (selectedItems.size() > 0) {
            int removed = selectedItems.keyAt(0);
            NamedItem removedItem = selectedItems.valueAt(0);
            selectedItems.removeAt(0);
            if (selectionCallback != null) {
                selectionCallback.onDeselected(removed, removedItem, selectedItems);
                if (selectedItems.size() == 0 && maxSelect > 0) {
                    selectionCallback.onLastDeselected(removed, removedItem);
                }
            }
            deselected = true;
        }
        if (deselected) {
            notifyDataSetChanged();
        }
    }

    /**
     * An out-of-range position falls back to 0 instead of being ignored.
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            position = 0;
        }
        NamedItem item = getItem(position);
        if (item != null) {
            selectAt(position, item);
        }
    }

    public void selectItem(NamedItem item) {
        // A result outside 0..count-1, such as a negative index, selects nothing.
        int position = indexOfItem(item);
        if (position >= 0 && position < getItemCount()) {
            selectAt(position, item);
        }
    }

    /**
     * The programmatic counterpart of a click, with the same eviction and callbacks, but it
     * redraws the whole list instead of one holder. Selecting the same instance already held at
     * that position does nothing.
     */
    public void selectAt(int position, NamedItem item) {
        if (item == null || selectedItems.get(position) == item)
            return;
        boolean updateUI = true;
        boolean deselected = false;
        while (selectedItems.size() > 0 && selectedItems.size() >= maxSelect) {
            int removed = selectedItems.keyAt(0);
            NamedItem removedItem = selectedItems.valueAt(0);
            selectedItems.removeAt(0);
            if (selectionCallback != null) {
                selectionCallback.onDeselected(removed, removedItem, selectedItems);
                if (selectedItems.size() == 0 && maxSelect > 0) {
                    selectionCallback.onLastDeselected(removed, removedItem);
                }
            }
            deselected = true;
        }
        // With maxSelect at 0, the loop above empties the set and this branch is skipped, so
        // nothing is selected. The list is then redrawn only if something was removed.
        if (selectedItems.size() < maxSelect) {
            selectedItems.put(position, item);
            if (selectionCallback != null) {
                selectionCallback.onSelected(position, item, selectedItems);
                if (selectedItems.size() == maxSelect && maxSelect > 0) {
                    selectionCallback.onFull(position, item, selectedItems);
                }
            }

        } else {
            if (selectionCallback != null && maxSelect > 0) {
                selectionCallback.onFull(position, item, selectedItems);
                if (selectedItems.size() > maxSelect) {
                    selectionCallback.onOverflow(position, item, selectedItems);
                }
            }
            if (!deselected) {
                updateUI = false;
            }
        }
        if (updateUI) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own array. Changing it alters the selection without callbacks or a
     * redraw.
     */
    public SparseArray<NamedItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * SparseArray keeps its keys sorted, so "first" means the lowest selected position and "last"
     * the highest, not the oldest or newest pick. Both return -1 when nothing is selected.
     */
    public int getFirstSelectedPosition() {
        if (selectedItems.size() > 0) {
            return selectedItems.keyAt(0);
        }
        return -1;
    }

    @Nullable
    public NamedItem getFirstSelectedItem() {
        if (selectedItems.size() > 0) {
            return selectedItems.valueAt(0);
        }
        return null;
    }

    public int getLastSelectedPosition() {
        if (selectedItems.size() > 0) {
            return selectedItems.keyAt(selectedItems.size() - 1);
        }
        return -1;
    }

    @Nullable
    public NamedItem getLastSelectedItem() {
        if (selectedItems.size() > 0) {
            return selectedItems.valueAt(selectedItems.size() - 1);
        }
        return null;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean hasSelection() {
        return getSelectedCount() > 0;
    }

    /**
     * Passing null stops all notifications and, from the next bind on, keeps clicks from changing
     * the selection.
     */
    public void setSelectionCallback(MultiChoiceCallback<NamedItem> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * 多选回调
     * @param <T>
     */
    public interface MultiChoiceCallback<T> {

        /**
         * 选择变化时回调
         * @param position 当前选择项位置
         * @param item 当前选择项
         * @param selectedItems 当前选择项集合
         */
        void onSelected(int position, T item, SparseArray<T> selectedItems);
        /**
         * 取消选择时回调
         * @param position 取消选择项位置
         * @param item 取消选择项
         * @param selectedItems 当前选择项集合
         */
        void onDeselected(int position, T item, SparseArray<T> selectedItems);
        /**
         * 取消最后一个选择时回调
         * @param position 取消选择项位置 注意，此时{@code selectedItems}必定为空
         * @param item 取消选择项
         */
        void onLastDeselected(int position, T item);
        /**
         * 达到最大选择时回调
         * @param position 当前选择项位置
         * @param item 当前选择项
         * @param selectedItems 当前选择项集合
         */
        void onFull(int position, T item, SparseArray<T> selectedItems);
        /**
         * 选择数量溢出时回调
         * @param position 当前选择项位置
         * @param item 当前选择项
         * @param selectedItems 当前选择项集合
         */
        void onOverflow(int position, T item, SparseArray<T> selectedItems);
    }
}
