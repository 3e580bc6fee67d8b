/*
 * Lists GamePoint entries in one of two row layouts, chosen once by the showPoints flag given to
 * the constructor. newViewHolder inflates list_item_commodity or list_item_commodity_point and
 * wraps it through the matching CommodityViewHolder constructor, so each holder carries exactly
 * one non-null binding. bindItem then sets the GamePoint on whichever binding exists.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.binding.ListItemCommodityBinding;
import app.binding.ListItemCommodityPointBinding;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.GamePoint;

public class CommodityAdapter extends BaseListAdapter<GamePoint, CommodityAdapter.CommodityViewHolder> {

    /**
     * Final, so all holders of one adapter use the same layout and viewType can be ignored.
     */
    private final boolean showPoints;

    public CommodityAdapter(Context context, boolean showPoints) {
        super(context);
        this.showPoints = showPoints;
    }

    @Override
    public void bindItem(CommodityAdapter.CommodityViewHolder holder, int position, GamePoint item) {
        bindCommodity(holder, position, item);
    }

    @NonNull
    @Override
    public CommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @NonNull
    public CommodityViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!showPoints) {
            ListItemCommodityBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_commodity, parent, false);
            return new CommodityViewHolder(binding);
        } else {
            ListItemCommodityPointBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_commodity_point, parent, false);
            return new CommodityViewHolder(binding);
        }
    }

    public void bindCommodity(CommodityViewHolder holder, int position, GamePoint commodity) {
        // Only one of the two bindings is set on a holder, so both are null-checked and the
        // missing one is skipped.
        if (holder.commodityBinding != null) {
            holder.commodityBinding.setGamePoint(commodity);
        }
        if (holder.pointBinding != null) {
            holder.pointBinding.setGamePoint(commodity);
        }
    }

    public static class CommodityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Exactly one of these two is assigned, by whichever constructor ran; the other stays
         * null.
         */
        private ListItemCommodityBinding commodityBinding;
        private ListItemCommodityPointBinding pointBinding;

        public CommodityViewHolder(ListItemCommodityBinding binding) {
            super(binding.getRoot());
            this.commodityBinding = binding;
        }

        public CommodityViewHolder(ListItemCommodityPointBinding binding) {
            super(binding.getRoot());
            this.pointBinding = binding;
        }

    }

}
