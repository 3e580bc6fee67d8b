/*
 * Shows point history entries as data-bound rows. onCreateViewHolder inflates
 * list_item_point_history through data binding. bindItem casts the raw holder and item and gives
 * the PointHistory to the row's binding, which does all the display. Because the BaseListAdapter
 * base is raw, these casts are checked only at run time.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.PointHistory;

import app.binding.PointHistoryItemBinding;

import java.util.List;

public class PointHistoryAdapter extends BaseListAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // A holder not made by createItemViewHolder, or an item that is not a PointHistory, throws
        // ClassCastException here.
        bindViewHolder((PointHistoryViewHolder) holder, position, (PointHistory) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PointHistoryAdapter(Context context) {
        super(context);
    }

    public PointHistoryAdapter(Context context, List items) {
        super(context, items);
    }

    @NonNull
    public PointHistoryViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        PointHistoryItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_point_history, parent, false);
        return new PointHistoryViewHolder(binding);
    }

    public void bindViewHolder(PointHistoryViewHolder holder, int position, PointHistory pointHistory) {
        // Setting the variable is the whole bind; the layout's expressions fill the views.
        holder.binding.setPointHistory(pointHistory);
    }

    public static class PointHistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so every rebind reuses the same binding instead of looking views up again.
         */
        private final PointHistoryItemBinding binding;

        public PointHistoryViewHolder(PointHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
