/*
 * Generic RecyclerView adapter base that owns a mutable item list and tells RecyclerView about
 * each change: single-item edits send item-level notifications, and bulk edits send
 * notifyDataSetChanged. Subclasses supply onCreateViewHolder and bindItem. onBindViewHolder
 * resolves the item, calls bindItem, and wraps the row in a BaseItemClickListener when a click
 * listener is set. The public constructors cache a LayoutInflater and the screen density from the
 * given Context for subclasses.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @NonNull
    protected List<T> items = new ArrayList<>();

    protected Context context;
    protected LayoutInflater inflater;
    protected float density;

    /**
     * Kept private so every subclass must go through a constructor that takes a Context.
     */
    private BaseListAdapter() {}

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public BaseListAdapter(Context context, List<? extends T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.density = context.getResources().getDisplayMetrics().density;
        addItems(items);
    }

    @NonNull
    public List<T> getItems() {
        return this.items;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public <U extends T> int indexOfItem(U item) {
        // Lookups use equals; an absent item gives -1.
        return items.contains(item) ? items.indexOf(item) : -1;
    }

    public void addItems(List<? extends T> items) {
        // The identity check stops the list from being appended to itself, for example after
        // replaceItems adopted a caller's list and that same list is passed in again.
        if (items != null && items != this.items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void prependItems(List<? extends T> items) {
        if (items != null && items != this.items) {
            this.items.addAll(0, items);
            notifyDataSetChanged();
        }
    }

    public <U extends T> void insertItem(int index, U newItem) {
        items.add(index, newItem);
        notifyItemInserted(index);
    }

    public <U extends T> void addItem(U newItem) {
        insertItem(items.size(), newItem);
    }

    public <U extends T> boolean removeItem(U item) {
        boolean removed = false;
        if (items.contains(item)) {
            // The index is taken before removal so that notifyItemRemoved names the slot the first
            // equal item occupied.
            int index = items.indexOf(item);
            removed = items.remove(item);
            notifyItemRemoved(index);
        }
        return removed;
    }

    public void removeItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clearItems() {
        if (!hasNoItems()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public <U extends T> void setItemAt(int index, U actualItem) {
        if (index >= 0 && index < items.size()) {
            items.set(index, actualItem);
            notifyItemChanged(index);
        } else {
            // An out-of-range index, including -1, appends the item instead of failing.
            addItem(actualItem);
        }
    }

    public <U extends T> void updateItem(U item) {
        // An item not in the list has index -1, so setItemAt appends it: updating a missing item
        // adds it at the end.
        int index = items.indexOf(item);
        setItemAt(index, item);
    }

    public void replaceItems(List<? extends T> newItems) {
        if (newItems != null) {
            // The caller's list is adopted as is, not copied, so later edits through this adapter
            // change that list too.
            items = (List<T>) newItems;
        } else {
            items = new ArrayList<>(0);
        }
        notifyDataSetChanged();
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // While getItemCount equals the list size, the modulo leaves position unchanged. It
        // matters only when a subclass reports more rows: with 3 items and 4 rows, row 3 maps to
        // item 0.
        int myPosition = hasNoItems() ? position : position % items.size();
        T item = getItem(myPosition);
        bindItem(holder, myPosition, item);
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are rebound.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new BaseItemClickListener(this, myPosition, item));
        }
    }

    public abstract void bindItem(VH holder, int position, T item);

    final void dispatchItemClick(int position, Object item, View v) {
        if (itemClickListener != null) {
            //noinspection unchecked
            itemClickListener.onItemClick(v, position, (T) item);
        }
    }

    protected OnItemClickListener<T> itemClickListener;
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
