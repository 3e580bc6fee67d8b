/*
 * Grid of feedback pictures followed by an "add" cell, holding up to MAX_PICS pictures.
 * getItemCount reports one row past the stored pictures until the limit is reached.
 * onBindViewHolder looks that extra row up with getItem, which returns null past the end. bindPic
 * turns null into the add cell, and turns a picture into an image with a delete icon. Taps on
 * either icon go through the add and delete click listeners to onAddClick or onDeleteClick, which
 * report the holder's current adapter position to the FeedbackPicListener.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.FeedBackPicBean;

public class FeedbackPicAdapter extends BaseListAdapter<FeedBackPicBean, FeedbackPicAdapter.FeedbackPicViewHolder> {

    /**
     * Example: 4 pictures give 5 rows, the fifth being the add cell; 5 pictures give 5 rows and no
     * add cell.
     */
    public static final int MAX_PICS = 5;

    @Override
    public void bindItem(FeedbackPicAdapter.FeedbackPicViewHolder holder, int position, @Nullable FeedBackPicBean item) {
        bindPic(holder, position, item);
    }

    // the cell past the pictures is the add cell: the base class would wrap its position to the first picture
    @Override
    public void onBindViewHolder(FeedbackPicViewHolder holder, int position) {
        bindPic(holder, position, getItem(position));
    }

    @NonNull
    @Override
    public FeedbackPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public FeedbackPicAdapter(Context context) {
        super(context);
    }

    // one extra slot for the "add picture" cell until the limit is reached
    @Override
    public int getItemCount() {
        return super.getItemCount() >= MAX_PICS ? super.getItemCount() : super.getItemCount() + 1;
    }

    @NonNull
    public FeedbackPicViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackPicViewHolder(inflater.inflate(R.layout.list_item_feedback_pic, parent, false));
    }

    public void bindPic(FeedbackPicViewHolder holder, int position, @Nullable FeedBackPicBean pic) {
        if (pic == null) {
            // The add cell gets a gray frame and drops any bitmap that a recycled picture cell
            // left in the view.
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.gray_frame_shape));
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.picImage.setImageBitmap(null);
            holder.picImage.setVisibility(View.GONE);
        } else {
            holder.root.setBackground(null);
            holder.addIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.picImage.setImageBitmap(pic.bm);
            holder.picImage.setVisibility(View.VISIBLE);
        }
        // Both listeners are set on every cell; only the icon left visible above can receive taps.
        holder.addIcon.setOnClickListener(new FeedbackPicAddClickListener(this, holder));
        holder.deleteIcon.setOnClickListener(new FeedbackPicDeleteClickListener(this, holder));
    }

    final void onAddClick(FeedbackPicViewHolder holder, View v) {
        if (picListener != null) {
            // The position is read from the holder when the tap happens, not captured at bind
            // time, so it follows the row after insertions or removals.
            picListener.onPicAdd(holder.getAdapterPosition());
        }
    }

    final void onDeleteClick(FeedbackPicViewHolder holder, View v) {
        if (picListener != null) {
            picListener.onPicDelete(holder.getAdapterPosition());
        }
    }

    private FeedbackPicListener<Bitmap> picListener;

    /**
     * This overloads the base setter rather than overriding it, so the base itemClickListener
     * stays null. Because this class also overrides onBindViewHolder, no whole-row listener is
     * installed.
     */
    public void setOnItemClickListener(FeedbackPicListener<Bitmap> listener) {
        this.picListener = listener;
    }

    public interface FeedbackPicListener<T> {
        void onPicDelete(int position);

        void onPicAdd(int position);
    }

    public static class FeedbackPicViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView picImage;
        private final ImageView addIcon;
        private final TextView addText;
        private final ImageView deleteIcon;

        public FeedbackPicViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add_pic);
            addText = (TextView) itemView.findViewById(R.id.tv_add_pic);
            picImage = (ImageView) itemView.findViewById(R.id.iv_fb_pic);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_fb_del);
        }

    }
}
