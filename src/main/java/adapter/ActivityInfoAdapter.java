/*
 * Shows notification items in a RecyclerView, with each row inflated from list_item_activity_info
 * through data binding. BaseListAdapter holds the items and calls bindItem, which sets the item on
 * the binding and attaches an ActivityInfoClickListener to the row's contentLayout. A tap there
 * comes back through onItemClick to the listener stored by setOnItemClickListener. Because that
 * listener lives in its own field, the base class's whole-row click path stays idle and only
 * contentLayout reacts to taps.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ListItemActivityInfoBinding;
import com.minovo.helper.R;
import com.minovo.helper.model.response.NotificationListResp;

public class ActivityInfoAdapter extends BaseListAdapter<NotificationListResp.Page.NotificationItem, ActivityInfoAdapter.ActivityInfoViewHolder> {

    public ActivityInfoAdapter(Context context) {
        super(context);
    }

    public ActivityInfoAdapter(Context context, NotificationListResp.Page pageData) {
        // The page's list goes through addItems, which ignores a null list, so a page without a
        // list gives an empty adapter.
        super(context, pageData.list);
    }

    @Override
    public void bindItem(ActivityInfoAdapter.ActivityInfoViewHolder holder, int position, NotificationListResp.Page.NotificationItem item) {
        bindActivityInfo(holder, position, item);
    }

    @NonNull
    @Override
    public ActivityInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @NonNull
    public ActivityInfoViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is created detached (attachToParent false) because RecyclerView attaches
        // item views itself.
        ListItemActivityInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_activity_info, parent, false);
        return new ActivityInfoViewHolder(binding);
    }

    public void bindActivityInfo(ActivityInfoViewHolder holder, int position, NotificationListResp.Page.NotificationItem info) {
        holder.binding.setItem(info);
        // A new listener is made on each bind, capturing this bind's position and item, so a
        // recycled holder reports the row it currently shows.
        holder.binding.contentLayout.setOnClickListener(new ActivityInfoClickListener(this, position, info));
    }

    final void onItemClick(int position, NotificationListResp.Page.NotificationItem info, View v) {
        // Taps that arrive before any listener is set are dropped.
        if(infoClickListener != null) {
            infoClickListener.onItemClick(v, position, info);
        }
    }

    /**
     * Used instead of the base field itemClickListener. The override below writes here, so the
     * base field stays null and BaseListAdapter.onBindViewHolder installs no whole-row listener.
     */
    private OnItemClickListener<NotificationListResp.Page.NotificationItem> infoClickListener;
    @Override
    public void setOnItemClickListener(OnItemClickListener<NotificationListResp.Page.NotificationItem> listener) {
        this.infoClickListener = listener;
    }

    public static class ActivityInfoViewHolder extends RecyclerView.ViewHolder {

        private ListItemActivityInfoBinding binding;

        public ActivityInfoViewHolder(ListItemActivityInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
