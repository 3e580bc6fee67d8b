/*
 * Binds notification items to data-bound rows whose content text is handed to a collapsible-text
 * helper with a four-line limit. A long press on the content copies it to the clipboard. Row taps
 * go to a single listener held here. When built from a response page, the page's list becomes the
 * backing items.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.minovo.helper.R;
import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.util.ViewUtils;

import app.binding.NotificationItemBinding;
import app.share.ShareManager;

/**
 * @ClassName NotificationAdapter
 */
public class NotificationAdapter extends BaseListAdapter {

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener<NotificationListResp.Page.NotificationItem> notificationClickListener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindViewHolder((NotificationViewHolder) holder, position, (NotificationListResp.Page.NotificationItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public NotificationAdapter(Context context) {
        super(context);
    }

    public NotificationAdapter(Context context, NotificationListResp.Page notification) {
        // The page's list is used as the adapter's items, so the page must not be null.
        super(context, notification.list);
    }

    @NonNull
    public NotificationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        NotificationItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_notification, parent, false);
        return new NotificationViewHolder(binding);
    }

    public void bindViewHolder(NotificationViewHolder holder, final int position, final NotificationListResp.Page.NotificationItem item) {
        holder.binding.setNotification(item);
        // Passes the content view, the tvCtrl view and the limit of 4 to the collapsible-text
        // helper.
        ViewUtils.setCollapsibleText(holder.binding.tvContent, holder.binding.tvCtrl, item.content, 4);
        holder.binding.tvContent.setOnLongClickListener(view -> {
            // Returning true consumes the long press, so the same gesture does not also fire a
            // click.
            ShareManager.getInstance().copyToClipboard(context, item.content);
            return true;
        });
        // Asks the content container to lay itself out again after its text has changed.
        holder.binding.llContent.requestLayout();
        // Called when this row is tapped, with its position and item.
        holder.itemView.setOnClickListener(view -> {
            // The field is read when the tap happens, so a listener set after binding still
            // receives taps.
            if (notificationClickListener != null) {
                notificationClickListener.onItemClick(view, position, item);
            }
        });
    }




    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private NotificationItemBinding binding;
        public NotificationViewHolder(NotificationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Unchecked cast: a listener typed for another item class is accepted here and will
        // receive NotificationItem values.
        this.notificationClickListener = (OnItemClickListener<NotificationListResp.Page.NotificationItem>) listener;
    }
}
