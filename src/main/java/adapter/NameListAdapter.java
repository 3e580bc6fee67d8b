/*
 * Shows named items as single text rows and marks the selected one, either by text colour or by a
 * framed background. Each raw-typed SelectableAdapter hook is overridden to forward to a typed
 * with* or bind method. Those methods call the superclass versions, so the selection state kept
 * there stays the single source. A tap on a row reaches SelectableAdapter's internal listener,
 * which reads the item back from the row's tag.
 */
package adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;

import app.model.item.NamedItem;

import java.util.List;

/**
 * 适配器
 *
 */
@Deprecated
public class NameListAdapter extends SelectableAdapter {

    /**
     * When true, selection is shown by switching the text colour; when false, by swapping the name
     * view's background frame.
     */
    protected boolean useTextColor = false;

    @Override
    public SelectableAdapter selectPosition(int position) {
        // Forwards to withSelectedPosition, which calls the superclass method directly, so this
        // override is not re-entered.
        return withSelectedPosition(position);
    }

    @Override
    public SelectableAdapter selectItem(Object selectedItem) {
        // A selected item that is not a NamedItem throws ClassCastException here.
        return withSelectedItem((NamedItem) selectedItem);
    }

    @Override
    public SelectableAdapter setSelectable(boolean selectable) {
        return withSelectable(selectable);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindViewHolder((NameViewHolder) holder, position, (NamedItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public NameListAdapter(Context context) {
        super(context);
    }

    public NameListAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Chainable form that returns this adapter's own type; the superclass redraws the rows only
     * when the flag actually changes.
     */
    public NameListAdapter withSelectable(boolean selectable) {
        super.setSelectable(selectable);
        return this;
    }

    public NameListAdapter withSelectedPosition(int position) {
        super.selectPosition(position);
        return this;
    }

    public NameListAdapter withSelectedItem(NamedItem selectedItem) {
        super.selectItem(selectedItem);
        return this;
    }

    public NameListAdapter setUseTextColor(boolean useColor) {
        this.useTextColor = useColor;
        return this;
    }

    public NameViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(inflater.inflate(R.layout.list_item_name, parent, false));
    }

    public void bindViewHolder(NameViewHolder holder, int position, NamedItem item) {
        holder.nameView.setText(item.getName());
        // The tag carries the item so the shared click listener can select it from the clicked
        // view.
        holder.root.setTag(item);
        // While the adapter is not selectable, neither colour nor background is touched.
        if (selectable) {
            // A row is highlighted if either its position or its exact item object matches the
            // stored selection; items are compared with == rather than equals.
            if (selectedPosition == position || selectedItem == item) {
                if (useTextColor) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                } else {
                    holder.nameView.setBackgroundResource(R.drawable.frame_text_checked);
                }
            } else {
                if (useTextColor) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    holder.nameView.setBackgroundResource(R.drawable.frame_text);
                }
            }
        }
        // internalClickListener stays null until setItemClickListener is called, so rows bound
        // before that get no click handler.
        holder.root.setOnClickListener(internalClickListener);
    }

    /**
     * Keeps the row root, which carries the tag and click listener, and the name TextView from
     * list_item_name.
     */
    public class NameViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView nameView;

        public NameViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
