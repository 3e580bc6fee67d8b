/*
 * Holds the data for one row of a menu list: an id, an icon, texts, a sort value and a set of
 * flags, together with int constants for modes, row kinds, states and actions. The constants are
 * plain ints with no behavior attached in this class. Every constructor assigns kind and most of
 * the flags explicitly, so the constructor chosen decides the row's kind and starting flags. After
 * construction the flags can be changed through the setters.
 */
package app.menu;

import android.support.annotation.DrawableRes;

public class MenuItem {
    public static final int MODE_A = 0X21;
    public static final int MODE_B = 0X29;
    public static final int MODE_C = 0X2A;
    public static final int MODE_D = 0X2B;
    public static final int MODE_E = 0X33;
    public static final int MODE_F = 0X3D;

    /**
     * The kinds are consecutive values 1, 2 and 3. The constructors assign only ITEM_TYPE_1 and
     * ITEM_TYPE_2.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = ITEM_TYPE_1 + 1;
    public static final int ITEM_TYPE_3 = ITEM_TYPE_1 + 2;

    /**
     * The states run from 1 to 7, each one greater than the last.
     */
    public static final int ITEM_STATE_1 = 1;
    public static final int ITEM_STATE_2 = ITEM_STATE_1 + 1;
    public static final int ITEM_STATE_3 = ITEM_STATE_1 + 2;
    public static final int ITEM_STATE_4 = ITEM_STATE_1 + 3;
    public static final int ITEM_STATE_5 = ITEM_STATE_1 + 4;
    public static final int ITEM_STATE_6 = ITEM_STATE_1 + 5;
    public static final int ITEM_STATE_7 = ITEM_STATE_1 + 6;

    /**
     * The action values are not contiguous: they include 141 and jump from 23 to 31, so they
     * cannot be treated as an index range.
     */
    public static final int ACTION_11 = 11;
    public static final int ACTION_12 = 12;
    public static final int ACTION_13 = 13;
    public static final int ACTION_14 = 14;
    public static final int ACTION_141 = 141;
    public static final int ACTION_15 = 15;
    public static final int ACTION_16 = 16;
    public static final int ACTION_17 = 17;
    public static final int ACTION_18 = 18;
    public static final int ACTION_19 = 19;
    public static final int ACTION_20 = 20;
    public static final int ACTION_21 = 21;
    public static final int ACTION_22 = 22;
    public static final int ACTION_23 = 23;
    public static final int ACTION_31 = 31;
    public static final int ACTION_32 = 32;

    /**
     * Final, so the id is fixed by whichever constructor runs.
     */
    public final int itemId;
    /**
     * Every constructor overwrites this, so the initializer is only a starting value.
     */
    public int kind = ITEM_TYPE_1;
    @DrawableRes public int iconRes = 0;
    public String title;
    public String summary;
    /**
     * subtitle and hint stay null unless the chosen constructor assigns them. summary is set only
     * by the first constructor, and hint only by the (id, title, hint) form.
     */
    public String subtitle = null;
    public int sortOrder = 0;
    public String hint = null;

    /**
     * Defaults apply only to fields a constructor does not assign. divider is set only by the (id,
     * title, hint) constructor.
     */
    private boolean selected = false;
    private boolean checked = false;
    private boolean enabled = true;
    /**
     * Only the first constructor sets visible to true. The others leave the row invisible until
     * setVisible(true) is called.
     */
    private boolean visible = false;
    private boolean clickable = true;
    private boolean divider = false;

    /**
     * Icon row with a summary. It is the only constructor that fills summary and makes the row
     * visible; its kind is ITEM_TYPE_1.
     */
    public MenuItem(int itemId, @DrawableRes int iconRes, String title, String summary, boolean enabled) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
        this.summary = summary;
        this.selected = false;
        this.checked = false;
        this.enabled = enabled;
        this.visible = true;
        this.clickable = true;
        this.kind = ITEM_TYPE_1;
    }

    /**
     * Icon row with a subtitle and a selected state chosen by the caller. visible is false and
     * summary stays null.
     */
    public MenuItem(int itemId, @DrawableRes int iconRes, String title, String subtitle, boolean selected, boolean enabled) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.checked = false;
        this.enabled = enabled;
        this.visible = false;
        this.clickable = true;
        this.kind = ITEM_TYPE_1;
    }

    /**
     * Text-only row of kind ITEM_TYPE_2 with a divider. iconRes stays 0.
     */
    public MenuItem(int itemId, String title, String hint) {
        this.itemId = itemId;
        this.title = title;
        this.hint = hint;
        this.selected = false;
        this.checked = false;
        this.enabled = true;
        this.visible = false;
        this.clickable = true;
        this.divider = true;
        this.kind = ITEM_TYPE_2;
    }

    /**
     * The third argument is stored in subtitle, then selected, enabled and clickable in that order.
     */
    public MenuItem(int itemId, String title, String subtitle, boolean selected, boolean enabled, boolean clickable) {
        // Also of kind ITEM_TYPE_2, but without a divider; the caller decides clickable, and
        // iconRes stays 0.
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.checked = false;
        this.enabled = enabled;
        this.visible = false;
        this.clickable = clickable;
        this.kind = ITEM_TYPE_2;
    }

    /**
     * Delegates to the six-argument icon constructor, then sets sortOrder. In the argument list,
     * sortOrder comes before subtitle.
     */
    public MenuItem(int itemId, @DrawableRes int iconRes, String title, int sortOrder, String subtitle,
                    boolean selected, boolean enabled) {
        this(itemId, iconRes, title, subtitle, selected, enabled);
        this.sortOrder = sortOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean hasDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }
}
