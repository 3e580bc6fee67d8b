/*
 * A final LinearLayout subclass that adds no behavior: its three constructors only forward to the
 * matching LinearLayout constructors, so children are laid out exactly as LinearLayout would lay
 * them out.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class SliderTabLayout extends LinearLayout {

    public SliderTabLayout(Context context) {
        super(context);
    }

    public SliderTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
