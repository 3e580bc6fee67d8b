/*
 * Shows home banners as a RecyclerView list. onCreateViewHolder inflates list_item_home_banner2
 * into a BannerViewHolder, and binding has Glide load each item's img_url into that row's
 * ImageView. The base adapter hands bindItem an untyped item, which is cast to
 * HomeBannerResp.DataBean here.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minovo.helper.R;
import com.minovo.helper.model.response.HomeBannerResp;

public class BannerAdapter extends BaseListAdapter {
    public BannerAdapter(Context context) {
        super(context);
    }

    /**
     * Glide loads the image asynchronously into the view, so the bind returns before the picture
     * appears.
     */
    public void bindBanner(BannerViewHolder holder, int position, HomeBannerResp.DataBean item) {
        Glide.with(context).load(item.img_url).into(holder.bannerView);
    }

    @NonNull
    public BannerViewHolder createBannerHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_home_banner2, parent, false);
        return new BannerViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // Both casts assume the list holds only HomeBannerResp.DataBean items, with holders from
        // createBannerHolder; any other type throws ClassCastException.
        bindBanner(((BannerViewHolder) holder), position, ((HomeBannerResp.DataBean) item));
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bannerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binds only reuse the stored reference.
            bannerView = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
