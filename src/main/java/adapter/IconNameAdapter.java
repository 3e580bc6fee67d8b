/*
 * Lists IconNameItem rows in one of two modes chosen by checkable. Plain mode shows a remote icon
 * and a name. Check mode shows a local drawable, a name, a description and a check box, and the
 * boxes behave like a radio group. selectedId holds the chosen item's id and checkedButton the box
 * that is ticked. onCheckBoxClick, reached through ItemClickListener, unchecks the old box
 * whenever another is ticked. Set checkable before any holder is created, because the layout and
 * the views IconNameViewHolder looks up both depend on it at construction.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.item.IconNameItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Payment;

import java.util.ArrayList;
import java.util.List;

public class IconNameAdapter extends BaseListAdapter {

    /**
     * Starts false, which gives the plain icon-and-name mode.
     */
    private boolean checkable = false;

    /**
     * bindItem compares each row's id against this to pre-check that row, and onCheckBoxClick
     * overwrites it when a box is ticked.
     */
    public long selectedId = 0;

    /**
     * Stays null until the first box is ticked, and afterwards always refers to the most recently
     * ticked box.
     */
    private CompoundButton checkedButton = null;

    public IconNameAdapter(Context context) {
        super(context);
    }

    /**
     * The given list is copied into a new ArrayList before it reaches the base adapter.
     */
    public IconNameAdapter(Context context, List items) {
        super(context, new ArrayList(items));
    }

    public boolean isCheckable() {
        return this.checkable;
    }


    /**
     * Returns this for chaining. A change only affects holders created afterwards, because the
     * holder constructor reads the flag.
     */
    public IconNameAdapter setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    /**
     * The layout must match the mode, because IconNameViewHolder looks up a different set of view
     * ids for each.
     */
    public IconNameViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (checkable) {
            return new IconNameViewHolder(inflater.inflate(
                    R.layout.list_item_icon_name_check, parent, false));
        } else {
            return new IconNameViewHolder(inflater.inflate(
                    R.layout.list_item_icon_name, parent, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // The casts require IconNameItem items and holders produced by createItemHolder.
        bindItem(((IconNameViewHolder) holder), position, ((IconNameItem) item));
    }

    public void bindItem(IconNameViewHolder holder, int position, IconNameItem item) {
        if (checkable) {
            holder.localIconView.setImageResource(item.getDrawableRes());
            holder.nameView.setText(item.getName());
            holder.descView.setText(item.getDesc());

            // The order matters. The listener is attached and the box cleared before performClick,
            // so the click toggles the box to checked and runs onCheckBoxClick. That call records
            // this box as checkedButton and unchecks the previous one.
            holder.checkBox.setOnClickListener(new ItemClickListener(this, item));
            holder.checkBox.setChecked(false);

            if (item.getID() == selectedId) {
                holder.checkBox.performClick();
            }
            holder.container.setOnClickListener(new ItemActionListener(holder));
            // The spacing views depend on the id. PAYMENT_CURRENCY shows only space1, the other
            // Payment id tested shows space1 and the divider, and every other item hides all
            // three; space2 is hidden in every case.
            if (item.getID() == Payment.PAYMENT_CURRENCY) {
                holder.space1.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                holder.space2.setVisibility(View.GONE);
            } else if (item.getID() == Payment.PAYMENT_ALIPAY) {
                holder.space1.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.space2.setVisibility(View.GONE);
            } else {
                holder.space1.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.space2.setVisibility(View.GONE);
            }
        } else {
            // In plain mode the SimpleDraweeView loads the item's Uri. The description and local
            // drawable are not shown.
            holder.icon.setImageURI(item.getIcon());
            holder.nameView.setText(item.getName());
        }
    }

    /**
     * This runs after the box has already toggled. Ticking a box unchecks the previous one and
     * records the new id. Unticking the current box re-checks it, so the choice can move but can
     * never be cleared by a click. Example: with A checked, clicking A leaves A checked; clicking
     * B then checks B, clears A and sets selectedId to B's id.
     */
    final void onCheckBoxClick(IconNameItem item, View view) {
        CompoundButton checkBox = (CompoundButton) view;
        if (checkBox.isChecked()) {
            if (checkedButton != null && checkedButton != checkBox) {
                checkedButton.setChecked(false);
            }
            selectedId = item.getID();
            checkedButton = checkBox;
        } else {
            if (checkedButton == checkBox) {
                checkBox.setChecked(true);
            }
        }
    }

    // A click on the row container is forwarded to its check box
    static final void onContainerClick(IconNameViewHolder holder, View view) {
        // performClick toggles the box and fires its listener, so the row click follows the same
        // path as a direct tap.
        holder.checkBox.performClick();
    }

    /**
     * This is an inner class so the constructor can read checkable. Views not used by the current
     * mode stay null.
     */
    public class IconNameViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView localIconView;
        TextView nameView;
        TextView descView;

        CheckBox checkBox;
        LinearLayout container;

        View space1, space2, divider;

        SimpleDraweeView icon;

        public IconNameViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            if (checkable) {
                container = (LinearLayout) itemView.findViewById(R.id.ll_show);
                localIconView = (ImageView) itemView.findViewById(R.id.icon2);
                nameView = (TextView) itemView.findViewById(R.id.name);
                descView = (TextView) itemView.findViewById(R.id.tv_desc);

                checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
                space1 = itemView.findViewById(R.id.view_space1);
                space2 = itemView.findViewById(R.id.view_space2);
                divider = itemView.findViewById(R.id.view_divider);
            } else {
                icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
