/*
 * An EditText whose right compound drawable acts as an eye toggle. Tapping inside that drawable
 * flips between plain and masked text, swaps the icon and restores the selection. Icons come from
 * the showIcon and hideIcon attributes when both are given; otherwise they are built-in eye
 * drawables, white when tinted and dark when not. currentDrawable always holds the icon on screen,
 * and it is used both for drawing and for the tap hit-test.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.minovo.helper.R;

public class ToggleVisibilityPasswordEdit extends AppCompatEditText {

    /**
     * Read from the showPassword attribute and inverted on every toggle tap.
     */
    private boolean passwordVisible = false;
    private boolean useTintedIcons = false;

    /**
     * True only when both custom icons are present; a single custom icon on its own is ignored in
     * favor of the built-in pair.
     */
    private boolean hasBothIcons = false;
    private Drawable showIcon = null;
    private Drawable hideIcon = null;

    private Drawable currentDrawable;

    public ToggleVisibilityPasswordEdit(Context context) {
        this(context, null);
    }

    public ToggleVisibilityPasswordEdit(Context context, AttributeSet attrs) {
        // The platform editTextStyle is used as the default style, so the view is styled like a
        // normal EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ToggleVisibilityPasswordEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // When created from code with null attrs, the defaults remain: untinted built-in icons and
        // the text starting in the hidden state.
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ToggleVisibilityPasswordEdit, defStyleAttr, 0);
            useTintedIcons = typedArray.getBoolean(R.styleable.ToggleVisibilityPasswordEdit_tinted, false);
            showIcon = (typedArray.getDrawable(R.styleable.ToggleVisibilityPasswordEdit_showIcon));
            hideIcon = (typedArray.getDrawable(R.styleable.ToggleVisibilityPasswordEdit_hideIcon));
            passwordVisible = typedArray.getBoolean(R.styleable.ToggleVisibilityPasswordEdit_showPassword, false);

            if (showIcon != null && hideIcon != null) {
                hasBothIcons = true;
            }

            typedArray.recycle();
        }
        // Index 2 is the right slot of [left, top, right, bottom]. If the layout already supplies
        // a right drawable, it is kept and used for hit-testing until the first toggle.
        currentDrawable = getCompoundDrawables()[2];
        if (currentDrawable == null) {
            useHideIcon();
            refreshRightDrawable();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // Long click is turned back on at every press, because a toggle tap turns it off.
                setLongClickable(true);
                break;
            case MotionEvent.ACTION_UP :
                boolean isInnerWidth;

                Drawable[] drawables = getCompoundDrawables();
                if (drawables[2] != null) {
                    // A tap counts when x lies between width minus (icon width plus right compound
                    // padding) and width minus (total right padding minus compound right padding).
                    // For example, with width 600, icon 48 and compound right padding 72, x must
                    // exceed 480.
                    isInnerWidth = (event.getX() > (getWidth() - (currentDrawable.getIntrinsicWidth() + getCompoundPaddingRight())) &&
                            (event.getX() < (getWidth() - (getTotalPaddingRight() - getCompoundPaddingRight()))));
                    if (isInnerWidth) {
                        setLongClickable(false);
                        passwordVisible = !passwordVisible;
                        // The selection is saved because changing the transformation re-sets the
                        // text; restoring it keeps the cursor where the user left it.
                        int start = getSelectionStart();
                        int end = getSelectionEnd();
                        if (passwordVisible) {
                            useShowIcon();
                            // A null transformation method shows the raw characters.
                            setTransformationMethod(null);
                        } else {
                            useHideIcon();
                            setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        setSelection(start, end);
                        // The drawables captured before the toggle are reused, so only the right
                        // slot changes.
                        setRightDrawable(drawables);
                        // Returning true keeps the superclass from also treating this tap as a
                        // text-editing touch.
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void useHideIcon() {
        if (hasBothIcons) {
            currentDrawable = hideIcon;
        } else {
            if (useTintedIcons) {
                currentDrawable = getResources().getDrawable(R.drawable.ic_eye_off_white);
            } else {
                currentDrawable = getResources().getDrawable(R.drawable.ic_eye_off_dark);
            }
        }
    }

    private void useShowIcon() {
        if (hasBothIcons) {
            currentDrawable = showIcon;
        } else {
            if (useTintedIcons) {
                currentDrawable = getResources().getDrawable(R.drawable.ic_eye_white);
            } else {
                currentDrawable = getResources().getDrawable(R.drawable.ic_eye_dark);
            }
        }
    }

    private void setRightDrawable(Drawable[] drawables) {
        if (currentDrawable == null) return;

        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height first.
        currentDrawable.setBounds(0, 0, currentDrawable.getMinimumWidth(), currentDrawable.getMinimumHeight());

        // 设置去掉原有的图片，再添加新的图片

        setCompoundDrawables(drawables[0], drawables[1], currentDrawable, drawables[3]);
    }

    /**
     * The three other compound drawables are reapplied unchanged.
     */
    private void refreshRightDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        setRightDrawable(drawables);
    }
}
