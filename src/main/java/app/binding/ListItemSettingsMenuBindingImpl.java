/*
 * Maps one MenuItem onto the settings row. Six of its flags each show or hide one view, title and
 * summary fill three text views, and sortOrder drives both the valueText label and the text color
 * of descriptionText. setMenuItem and invalidateAll set bit 1 or bit 4 of mDirtyFlags under the
 * object lock and request a rebind. executeBindings takes and clears the bits and, when either is
 * present, recomputes everything from one read of the item and writes all views together.
 * setClickTarget only stores its view, and this subclass adds the root layout, switchView and
 * extraLayout to the base views.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import app.menu.MenuItem;

public class ListItemSettingsMenuBindingImpl extends ListItemSettingsMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by id rather than by binding tag; the static block fills it
     * before any instance exists.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    /** linearlayout */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final View switchView;

    @NonNull
    private final LinearLayout extraLayout;

    private long mDirtyFlags = -1L;

    static {
        // R.id.rl_contain lands in slot 12, which becomes contentLayout, and R.id.value_text lands
        // in slot 13, which the constructor passes as hintText.
        sViewsWithIds.put(R.id.rl_contain, 12);
        sViewsWithIds.put(R.id.value_text, 13);
    }

    public ListItemSettingsMenuBindingImpl(
            @Nullable DataBindingComponent component
            , @NonNull View root_) {
        // Fourteen slots: 0 through 11 come from tagged views, and 12 and 13 come from the ids
        // registered above.
        this(component, root_, mapBindings(component, root_, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Slot mapping is 0 root, 1 switchView, 2 dividerView, 3 subtitleText, 4 extraLayout, 5
     * summaryText, 6 titleText, 7 iconView, 8 avatarImage, 9 descriptionText, 10 valueText, 11
     * badgeView, 12 contentLayout, 13 hintText.
     */
    private ListItemSettingsMenuBindingImpl(DataBindingComponent component, View root_, Object[] bindings_) {
        super(component, root_, 0, (ImageView) bindings_[7], (View) bindings_[11]
                , (TextView) bindings_[6], (TextView) bindings_[3], (RelativeLayout) bindings_[12]
                , (TextView) bindings_[5], (View) bindings_[2], (TextView) bindings_[9], (SimpleDraweeView) bindings_[8]
                , (TextView) bindings_[10], (TextView) bindings_[13]);

        // Only tag-located views have their tag cleared; contentLayout and hintText were found by
        // id and keep their tags.
        iconView.setTag(null);
        badgeView.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);

        rootLayout = (LinearLayout) bindings_[0];
        rootLayout.setTag(null);

        switchView = (View) bindings_[1];
        switchView.setTag(null);

        extraLayout = (LinearLayout) bindings_[4];
        extraLayout.setTag(null);

        summaryText.setTag(null);
        dividerView.setTag(null);
        descriptionText.setTag(null);
        avatarImage.setTag(null);
        valueText.setTag(null);

        setRootTag(root_);
        // Requests a first full bind. With no item set every flag reads false, so the six
        // flag-driven views and valueText start gone, and a sortOrder of 0 gives descriptionText
        // R.color.text_color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is full invalidation. executeBindings tests the mask 5, so bit 4 and the
            // menu-item bit 1 lead to the same full refresh.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = true;
        // Id 6 routes to setMenuItem and id 1 to setClickTarget; any other id returns false. A
        // value of the wrong type fails the cast.
        if (6 == variableId) {
            setMenuItem((MenuItem) value);
        } else if (1 == variableId) {
            setClickTarget((View) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setMenuItem(@Nullable MenuItem menuItem_) {
        menuItem = menuItem_;
        synchronized (this) {
            // Bit 1 flags the item as changed; property 6 is then announced to listeners and a
            // rebind is scheduled.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setClickTarget(@Nullable View clickTarget_) {
        // Only the field changes: there is no dirty bit, no notification and no rebind, and
        // executeBindings does not read it.
        clickTarget = clickTarget_;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setMenuItem during the pass
            // re-dirties and reschedules instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MenuItem menuItem_ = menuItem;

        // Mask 5 covers bit 1 (item changed) and bit 4 (invalidateAll).
        long dirtyFlags_5 = dirtyFlags & 5;
        int menuItem_sortOrder;
        boolean menuItem_visible;
        int iconView_Visibility;
        int badgeView_Visibility;
        int switchView_Visibility;
        int extraLayout_Visibility;
        boolean menuItem_sortOrder_equals_0;
        int valueText_Visibility;
        String menuItem_title;
        String menuItem_summary;
        int dividerView_Visibility;
        int avatarImage_Visibility;
        String valueText_Text;
        if (dirtyFlags_5 != 0) {
            boolean menuItem_selected;
            boolean menuItem_checked;
            boolean menuItem_clickable;
            boolean menuItem_divider;
            boolean menuItem_enabled;
            // The item is read once into locals, so every view in this pass sees one consistent
            // state.
            if (menuItem_ != null) {
                // read menuItem.selected
                menuItem_selected = menuItem_.isSelected();
                // read menuItem.visible
                menuItem_visible = menuItem_.isVisible();
                // read menuItem.title
                menuItem_title = menuItem_.title;
                // read menuItem.summary
                menuItem_summary = menuItem_.summary;
                // read menuItem.checked
                menuItem_checked = menuItem_.isChecked();
                // read menuItem.sortOrder
                menuItem_sortOrder = menuItem_.sortOrder;
                // read menuItem.clickable
                menuItem_clickable = menuItem_.isClickable();
                // read menuItem.divider
                menuItem_divider = menuItem_.hasDivider();
                // read menuItem.enabled
                menuItem_enabled = menuItem_.isEnabled();
            } else {
                // For a null item, all flags are false, sortOrder is 0 and the texts are null. As
                // a result the six flag views and valueText are gone, and descriptionText uses
                // R.color.text_color.
                menuItem_enabled = false;
                menuItem_sortOrder = 0;
                menuItem_title = null;
                menuItem_visible = false;
                menuItem_selected = false;
                menuItem_summary = null;
                menuItem_checked = false;
                menuItem_clickable = false;
                menuItem_divider = false;
            }
            if (dirtyFlags_5 != 0) {
                if (menuItem_selected) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_visible) {
                    dirtyFlags |= 4096L | 16384L;
                } else {
                    dirtyFlags |= 2048L | 8192L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_checked) {
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 131072L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_clickable) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_divider) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_enabled) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }
            // read menuItem.selected?visible:gone
            switchView_Visibility = menuItem_selected ? 0 : 8;
            // read menuItem.visible?visible:gone
            extraLayout_Visibility = menuItem_visible ? 0 : 8;
            // read menuItem.checked?visible:gone
            dividerView_Visibility = menuItem_checked ? 0 : 8;
            // read menuItem.sortOrder==0
            menuItem_sortOrder_equals_0 = menuItem_sortOrder == 0;
            // read menuItem.sortOrder>0
            boolean menuItem_sortOrder_greaterThan_0 = menuItem_sortOrder > 0;
            // read String.valueOf(menuItem.sortOrder)
            valueText_Text = String.valueOf(menuItem_sortOrder);
            // read menuItem.clickable?visible:gone
            iconView_Visibility = menuItem_clickable ? 0 : 8;
            // read menuItem.divider?visible:gone
            avatarImage_Visibility = menuItem_divider ? 0 : 8;
            // read menuItem.enabled?visible:gone
            badgeView_Visibility = menuItem_enabled ? 0 : 8;
            // Setting bit 2097152 when sortOrder is not 0 is what lets the block after this branch
            // pick a color other than R.color.text_color.
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_sortOrder_equals_0) {
                    dirtyFlags |= 4194304L;
                } else {
                    dirtyFlags |= 2097152L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (menuItem_sortOrder_greaterThan_0) {
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 524288L;
                }
            }
            // read menuItem.sortOrder>0?visible:gone
            valueText_Visibility = menuItem_sortOrder_greaterThan_0 ? 0 : 8;
        } else {
            // With no dirty bits, these defaults only give every local a value; the guard before
            // the view writes keeps them off screen.
            iconView_Visibility = 0;
            badgeView_Visibility = 0;
            switchView_Visibility = 0;
            menuItem_sortOrder = 0;
            dividerView_Visibility = 0;
            menuItem_visible = false;
            extraLayout_Visibility = 0;
            menuItem_sortOrder_equals_0 = false;
            menuItem_title = null;
            valueText_Visibility = 0;
            menuItem_summary = null;
            valueText_Text = null;
            avatarImage_Visibility = 0;
        }

        // text color used when sortOrder is not 0
        long dirtyFlags_sortOrderColor = dirtyFlags & 2097152L;
        int descriptionText_sortOrderColor;
        // Runs only when bit 2097152 was set above, that is, when a dirty pass found sortOrder not
        // equal to 0.
        if (dirtyFlags_sortOrderColor != 0) {
            // read menuItem.sortOrder==-1
            boolean menuItem_sortOrder_equals_N1 = menuItem_sortOrder == -1;
            if (dirtyFlags_sortOrderColor != 0) {
                if (menuItem_sortOrder_equals_N1) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            // Example: sortOrder -1 gives R.color.text_color_desc, while sortOrder 3 or -2 gives
            // R.color.black.
            descriptionText_sortOrderColor = getColorFromResource(descriptionText,
                    menuItem_sortOrder_equals_N1 ? R.color.text_color_desc : R.color.black);
        } else {
            descriptionText_sortOrderColor = 0;
        }

        long dirtyFlags_bind = dirtyFlags & 5;
        // read menuItem.visible?null:menuItem.title
        String subtitleText_Text = dirtyFlags_bind != 0 ? (menuItem_visible ? null : menuItem_title) : null;
        // sortOrder 0 takes R.color.text_color; any other value takes the color chosen above. The
        // 0 fallback applies only when nothing is dirty, and then no view is written.
        int descriptionText_TextColor = dirtyFlags_bind != 0
                ? (menuItem_sortOrder_equals_0 ? getColorFromResource(descriptionText, R.color.text_color) : descriptionText_sortOrderColor)
                : 0;
        // All views are refreshed in one block whenever bit 1 or 4 was set; contentLayout,
        // hintText and clickTarget are not touched here.
        if (dirtyFlags_bind != 0) {
            iconView.setVisibility(iconView_Visibility);
            badgeView.setVisibility(badgeView_Visibility);
            // titleText shows summary and summaryText shows title, while subtitleText repeats
            // title only when visible is false and is cleared otherwise.
            TextViewBindingAdapter.setText(titleText, menuItem_summary);
            TextViewBindingAdapter.setText(subtitleText, subtitleText_Text);
            switchView.setVisibility(switchView_Visibility);
            extraLayout.setVisibility(extraLayout_Visibility);
            TextViewBindingAdapter.setText(summaryText, menuItem_title);
            dividerView.setVisibility(dividerView_Visibility);
            descriptionText.setTextColor(descriptionText_TextColor);
            avatarImage.setVisibility(avatarImage_Visibility);
            // valueText shows sortOrder as decimal text but is visible only when sortOrder > 0.
            // For example, 5 shows "5", while 0 and -1 are written as text yet hidden.
            TextViewBindingAdapter.setText(valueText, valueText_Text);
            valueText.setVisibility(valueText_Visibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so there is nothing to react to.
        return false;
    }
}
