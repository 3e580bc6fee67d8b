/*
 * Shows recommended games as rows inflated from list_item_home_video. Each row has a
 * SimpleDraweeView icon, loaded from the item's icon value, and a name. The base adapter's untyped
 * bindItem casts to VideoViewHolder and GameRecommendItem, so the list must hold only
 * GameRecommendItem entries.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.response.GameRecommendResp.GameRecommendItem;
import com.minovo.helper.util.ScreenUtil;

public class VideoAdapter extends BaseListAdapter {

    /**
     * 40 dp converted to pixels through ScreenUtil once, in the constructor.
     */
    private final int iconSize;

    public VideoAdapter(Context context) {
        super(context);
        iconSize = ScreenUtil.dpToPx(context, 40.0F);
    }

    /**
     * setImageURI is given the item's icon field directly, so it accepts it as a String URI.
     */
    public void bindVideo(VideoViewHolder holder, int position, GameRecommendItem item) {
        holder.icon.setImageURI(item.icon);
        holder.nameView.setText(item.name);
    }

    @NonNull
    public VideoViewHolder createVideoHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_home_video, parent, false);
        return new VideoViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // Both casts fail with ClassCastException if the list holds any other item type.
        bindVideo(((VideoViewHolder) holder), position, ((GameRecommendItem) item));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final SimpleDraweeView icon;
        private final TextView nameView;

        /**
         * Icon and name views are looked up once here and reused on every bind.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
