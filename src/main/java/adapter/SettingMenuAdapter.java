/*
 * Builds a settings screen from MenuItem entries of three kinds. Kinds 1 and 2 share a menu row
 * with an icon, a subtitle, an avatar and a secondary text; kind 3 is a plain title row.
 * getItemViewType returns each item's kind, createItemViewHolder picks the layout from it, and
 * bindViewHolder branches on the same field, so its holder casts match. bindViewHolder also
 * resizes menu rows: no icon makes a row shorter, and an item reporting isVisible makes it taller
 * with wider margins.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minovo.helper.R;
import com.minovo.helper.util.ScreenUtil;

import app.binding.ListItemSettingsMenuBinding;
import app.binding.ListItemSettingsTextBinding;
import app.logging.Logger;
import app.menu.MenuItem;

/**
 * 项目相关的信息适配器
 *
 */

public class SettingMenuAdapter extends BaseListAdapter {

    /**
     * Log tag for the avatar URL debug line.
     */
    private static final String TAG = "SettingMenuAdapter";

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindViewHolder((SettingViewHolder) holder, position, (MenuItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SettingMenuAdapter(Context context) {
        super(context);
    }

    public SettingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SettingViewHolder viewHolder;
        // viewType is the item's kind, as returned by getItemViewType.
        switch (viewType) {
            // Kinds 1 and 2 differ only in which secondary text they show, so they share one
            // layout and holder type.
            case MenuItem.ITEM_TYPE_1:// 菜单项
            case MenuItem.ITEM_TYPE_2:
                ListItemSettingsMenuBinding menuItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_settings_menu, parent, false);
                viewHolder = new MenuItemViewHolder(menuItemBinding);
                break;
            case MenuItem.ITEM_TYPE_3:// 文本项目
                ListItemSettingsTextBinding textItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_settings_text, parent, false);
                viewHolder = new TextItemViewHolder(textItemBinding);
                break;
            default:
                // Any other kind fails as soon as a row for it is first created.
                throw new RuntimeException("SettingMenuAdapter unknown type");
        }
        return viewHolder;
    }

    public void bindViewHolder(SettingViewHolder holder, int position, MenuItem menuItem) {
        // Branches on the item's kind rather than on the holder; both come from the same field, so
        // each cast below matches the holder created for it.
        int viewType = menuItem.kind;
        if (viewType == MenuItem.ITEM_TYPE_3) {
            TextItemViewHolder itemViewHolder = (TextItemViewHolder) holder;
            itemViewHolder.binding.titleText.setText(menuItem.title);
            itemViewHolder.binding.getRoot().setTag(menuItem);
        } else {
            MenuItemViewHolder itemViewHolder = (MenuItemViewHolder) holder;

            itemViewHolder.binding.setMenuItem(menuItem);
            Drawable drawable = null;
            // A resource id of 0 or less means no icon; the drawable then stays null, and passing
            // null clears any icon left on a recycled row.
            if (menuItem.iconRes > 0) {
                drawable = ContextCompat.getDrawable(context, menuItem.iconRes);
                // setCompoundDrawables draws only within explicit bounds, so the drawable's own
                // minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            itemViewHolder.binding.subtitleText.setCompoundDrawables(drawable, null, null, null);
            // A recycled holder keeps what the steps below set for its last row, so the layout's
            // own values come back first: 15dp subtitle margin, 10dp icon padding, the divider
            // 50dp in, a 50dp row.
            itemViewHolder.binding.subtitleText.setCompoundDrawablePadding(ScreenUtil.dpToPx(context, 10f));
            RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) itemViewHolder.binding.subtitleText.getLayoutParams();
            subtitleParams.leftMargin = ScreenUtil.dpToPx(context, 15f);
            subtitleParams.rightMargin = 0;
            ((LinearLayout.LayoutParams) itemViewHolder.binding.badgeView.getLayoutParams()).leftMargin = ScreenUtil.dpToPx(context, 50f);
            itemViewHolder.binding.contentLayout.getLayoutParams().height = ScreenUtil.dpToPx(context, 50f);
            // Rows without an icon move the badge inset from 50dp to 15dp and shrink the row from
            // 50dp to 45dp; the subtitle margin stays at 15dp.
            if (drawable == null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.binding.subtitleText.getLayoutParams();
                layoutParams.leftMargin = ScreenUtil.dpToPx(context, 15f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemViewHolder.binding.badgeView.getLayoutParams();
                params.leftMargin = ScreenUtil.dpToPx(context, 15f);
                itemViewHolder.binding.contentLayout.getLayoutParams().height = ScreenUtil.dpToPx(context, 45f);
            }
            // Applied last, so it overrides the icon-less sizes; e.g. an item with no icon and
            // isVisible true ends with a 70dp row, a 70dp badge inset, 15dp on both sides of the
            // subtitle and no icon padding. The item is read back from the binding, which holds
            // the one set just above.
            if (itemViewHolder.binding.getMenuItem().isVisible()) {
                itemViewHolder.binding.subtitleText.setCompoundDrawablePadding(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.binding.subtitleText.getLayoutParams();
                layoutParams.leftMargin = ScreenUtil.dpToPx(context, 15f);
                layoutParams.rightMargin = ScreenUtil.dpToPx(context, 15f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemViewHolder.binding.badgeView.getLayoutParams();
                params.leftMargin = ScreenUtil.dpToPx(context, 70f);
                itemViewHolder.binding.contentLayout.getLayoutParams().height = ScreenUtil.dpToPx(context, 70f);
            }


            String imageUrl =menuItem.hint;

            // The hint is parsed as a URI for the avatar image; when it is null or empty, the
            // avatar is not set at all.
            if (!TextUtils.isEmpty(imageUrl)){
                Logger.debug(TAG, "imageUrl = " + imageUrl);
                itemViewHolder.binding.avatarImage.setImageURI(Uri.parse(imageUrl));
            }

            String subtitleText =menuItem.subtitle;
            // Kind 1 shows the subtitle in descriptionText and always hides hintText, and kind 2
            // does the reverse. Whichever view is used is hidden when the subtitle is null or
            // empty. Both views' visibility is set on every bind because holders are reused.
            if (viewType == MenuItem.ITEM_TYPE_1) {
                itemViewHolder.binding.hintText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(subtitleText)) {
                    itemViewHolder.binding.descriptionText.setVisibility(View.GONE);
                } else {
                    itemViewHolder.binding.descriptionText.setText(subtitleText);
                    itemViewHolder.binding.descriptionText.setVisibility(View.VISIBLE);
                }
            } else {
                itemViewHolder.binding.descriptionText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(subtitleText)) {
                    itemViewHolder.binding.hintText.setVisibility(View.GONE);
                } else {
                    itemViewHolder.binding.hintText.setText(subtitleText);
                    itemViewHolder.binding.hintText.setVisibility(View.VISIBLE);
                }
            }

            // Tags the root with its item, as the text branch does, so code holding only the row
            // view can recover the MenuItem.
            itemViewHolder.binding.getRoot().setTag(menuItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every list element must be a MenuItem whose kind is one of the three types
        // createItemViewHolder accepts.
        return ((MenuItem) getItems().get(position)).kind;
    }

    /**
     * Common base, so bindViewHolder can take either row holder and cast it by kind.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {

        public SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MenuItemViewHolder extends SettingViewHolder {

        /**
         * Kept so each bind can reach the layout's views without lookups.
         */
        private ListItemSettingsMenuBinding binding;

        public MenuItemViewHolder(ListItemSettingsMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class TextItemViewHolder extends SettingViewHolder {

        private ListItemSettingsTextBinding binding;

        public TextItemViewHolder(ListItemSettingsTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
