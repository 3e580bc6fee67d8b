/*
 * Groups six source-retained annotation types that only hold named constants: on/off switch keys,
 * layout bit flags, font family names, visibility placements, widget kinds and selection modes.
 * SOURCE retention keeps the annotations themselves out of the compiled classes. Code uses the
 * constant fields directly rather than annotating anything with them. Several string values repeat
 * across groups, such as "text" in both WidgetType and SelectMode.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Annotations {
    @Retention(RetentionPolicy.SOURCE)
    @interface SwitchState {
        /**
         * The switch state is a String "1" or "0", not a boolean, so it has to be compared with
         * equals.
         */
        String SWITCH_ON_KEY = "1";
        String SWITCH_OFF_KEY = "0";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LayoutFlags {
        /**
         * Each flag is a single bit, so flags combine with | and are tested with &; for example,
         * FLAG_2 | FLAG_8 is 0xA, and 0xA & FLAG_8 is nonzero.
         */
        int FLAG_1      = 0x00000001;
        int FLAG_2      = 0x00000002;
        int FLAG_4      = 0x00000004;
        int FLAG_8      = 0x00000008;
        int FLAG_16     = 0x00000010;
        int FLAG_32     = 0x00000020;
        int FLAG_64     = 0x00000040;
        int FLAG_128    = 0x00000080;
        int FLAG_1024   = 0x00000400;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FontFamily {
        String FONT_NORMAL = "normal";
        String FONT_SANS = "sans";
        String FONT_SERIF = "serif";
        String FONT_MONOSPACE = "monospace";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface VisibilityMode {
        String VISIBILITY_AUTO = "auto";
        String VISIBILITY_HIDE = "hide";
        String VISIBILITY_LEFT = "left";
        String VISIBILITY_TOP = "top";
        String VISIBILITY_RIGHT = "right";
        String VISIBILITY_BOTTOM = "bottom";
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface WidgetType  {
        String WIDGET_TEXT = "text";
        String WIDGET_CHECK_BOX = "checkbox";
        String WIDGET_INPUT = "input";
        String WIDGET_LIST = "list";
        String WIDGET_BUTTON = "button";
        String WIDGET_TAG = "tag";
        String WIDGET_MULTI = "multi";
        String WIDGET_SEEK_BAR = "seekbar";
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface SelectMode {
        String SELECT_MODE = "select";
        String DESELECT_MODE = "deselect";
        String SELECT_SPREAD_MODE = "select_spread";
        String DESELECT_SPREAD_MODE = "deselect_spread";
        String SELECT_NUMBER_MODE = "number";
        String SELECT_LETTER_MODE = "letter";
        /**
         * Matches WIDGET_TEXT, so a bare "text" string does not tell which group it came from.
         */
        String SELECT_TEXT_MODE = "text";
        String SELECT_CHARACTER_MODE = "character";
    }
}
