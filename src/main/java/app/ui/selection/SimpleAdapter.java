/*
 * A minimal adapter for IconNameItem lists. onCreateViewHolder delegates to the typed
 * createHolder, and the untyped bindItem casts the holder to DataViewHolder and the item to
 * IconNameItem before calling the typed overload. Rows are created and bound only in those two
 * typed methods.
 */
package app.ui.selection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import adapter.BaseListAdapter;
import app.model.item.IconNameItem;

import java.util.List;

public class SimpleAdapter extends BaseListAdapter {

    public SimpleAdapter(Context context, List items) {
        super(context, items);
    }

    public SimpleAdapter(Context context) {
        super(context);
    }

    @NonNull
    public DataViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public void bindItem(DataViewHolder holder, int position, IconNameItem item) {
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // Both casts throw ClassCastException unless the holder is a DataViewHolder and the item
        // an IconNameItem.
        bindItem(((DataViewHolder) holder), position, ((IconNameItem) item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
