/*
 * A deprecated single-choice list of NamedItem rows, inflated from list_item_name. The chosen row
 * is highlighted either by text colour or by background. setSelectedPosition and setSelectedItem
 * update selectedPosition and selectedItem together, report old and new values through
 * SelectionCallback, then refresh only the two affected rows. With notifyOnChange off, bindItem
 * applies no highlight at all, so rows keep whatever styling they were last given.
 */
package app.ui.selection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.BaseListAdapter;
import app.model.item.NamedItem;
import com.minovo.helper.R;

import java.util.List;

/**
 * 简易单选适配器
 */
@Deprecated
public class SingleChoiceAdapter extends BaseListAdapter {

    /**
     * true highlights with text colours, false with background drawables.
     */
    private boolean useTextColor = true;

    private boolean notifyOnChange = true;

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    private NamedItem selectedItem = null;

    private SelectionCallback<NamedItem> selectionCallback = null;

    public SingleChoiceAdapter(Context context, List items) {
        super(context, items);
    }

    public SingleChoiceAdapter(Context context) {
        super(context);
    }

    public SingleChoiceAdapter setUseTextColor(boolean useTextColor) {
        this.useTextColor = useTextColor;
        return this;
    }

    public SingleChoiceAdapter setNotifyOnChange(boolean notify) {
        notifyOnChange = notify;
        return this;
    }

    /**
     * The callback fires even when the position is unchanged. Both the new row and the old row are
     * refreshed, so reselecting the same row notifies it twice.
     */
    public SingleChoiceAdapter setSelectedPosition(int position) {
        int oldSelected = selectedPosition;
        NamedItem oldItem = selectedItem;
        selectedPosition = position;
        selectedItem = (NamedItem) getItem(position);
        if (selectionCallback != null) {
            selectionCallback.onSelectionChanged(selectedItem,
                    selectedPosition, oldItem, oldSelected);
        }
        if (notifyOnChange) {
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            if (oldSelected >= 0) {
                notifyItemChanged(oldSelected);
            }
        }
        return this;
    }

    public SingleChoiceAdapter setSelectedItem(NamedItem item) {
        int oldSelected = selectedPosition;
        NamedItem oldItem = selectedItem;
        // The position comes from indexOfItem. If that index is negative, only the old row is
        // refreshed, while selectedItem still holds the passed item.
        selectedPosition = indexOfItem(item);
        selectedItem = item;
        if (selectionCallback != null) {
            selectionCallback.onSelectionChanged(selectedItem,
                    selectedPosition, oldItem, oldSelected);
        }
        if (notifyOnChange) {
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            if (oldSelected >= 0) {
                notifyItemChanged(oldSelected);
            }
        }
        return this;
    }

    @Override
    public void replaceItems(List items) {
        // The selection is cleared only when its position is outside the new list. An in-range
        // position is kept along with the old item reference, and no callback fires.
        if (selectedPosition >= items.size()) {
            selectedPosition = -1;
            selectedItem = null;
        }
        super.replaceItems(items);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public NamedItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectionCallback(SelectionCallback<NamedItem> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @NonNull
    public TextViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(inflater.inflate(R.layout.list_item_name, parent, false));
    }

    public void bindItem(TextViewHolder holder, int position, NamedItem item) {
        // The name is also stored as the view's tag, alongside its text.
        holder.nameView.setTag(item.getName());
        holder.nameView.setText(item.getName());
        // Styling is applied only while notifyOnChange is true. Example: with selectedPosition 2
        // and useTextColor on, row 2 gets the text_color colour and every other row black.
        if (notifyOnChange) {
            if (selectedPosition == position) {
                if (useTextColor) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                } else {
                    holder.nameView.setBackgroundResource(R.drawable.arrows_left_selector);
                }
            } else {
                if (useTextColor) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    holder.nameView.setBackgroundResource(R.drawable.frame_text);
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // The casts require holders from createHolder and NamedItem entries.
        bindItem(((TextViewHolder) holder), position, (NamedItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface SelectionCallback<T> {
        /**
         * Either item may be null and either position may be -1 when there was or is no selection.
         */
        void onSelectionChanged(@Nullable T newItem, int newPosition, @Nullable T oldItem, int oldPosition);
    }

    /**
     * Looks up the name view once, so every bind reuses the stored reference.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;

        public TextViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameView = (TextView) rootView.findViewById(R.id.name);
        }
    }
}
