/*
 * Provides an edit text whose right-side clear icon shows only while it has focus and holds text,
 * and a tap on that icon empties the field. Focus and text-change callbacks registered on the view
 * itself toggle the icon. A static helper builds a horizontal shake animation.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

/**
 * 功能：covered edit text with right clear icon<br>
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener {

    // 删除按钮的引用
    private Drawable clearIcon;
    //shake count
    private static final int shakeCount = 5;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,getCompoundDrawables其实就是取得该控件四周Drawable,0，1，2，3个图片
        clearIcon = getCompoundDrawables()[2];
        // Falls back to a bundled drawable when the layout sets no right drawable.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.btn_close1);
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set here to the
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置  在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable exists only while the icon is shown, so taps do nothing while it is
        // hidden.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The horizontal hit band is shifted 5 px right. With width 300, right padding 10
                // and a 40 px icon, the band is 255 < x < 295.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon
                        .getIntrinsicWidth() + 5)
                                    && (event.getX() < ((getWidth() - getPaddingRight()) + 5));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still reaches the superclass, so focus and cursor handling go on after
        // clearing.
        return super.onTouchEvent(event);
    }

    /*
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            // Gravity is set only on gaining focus and is not restored on blur.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            // The icon is hidden on blur even when the field still has text.
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图标的显示与隐藏，并调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible visible?
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int count,
            int after) {
        // Each text change shows the icon if any characters remain and hides it if none do.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * set shake animation
     */
    public void startShake() {
        // Attaches the animation with five cycles.
        this.setAnimation(createShakeAnimation(shakeCount));
    }


    public static Animation createShakeAnimation(int counts) {
        // Slides 10 px along x, and CycleInterpolator repeats it counts times within 1000 ms, so 5
        // cycles take 200 ms each.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }
}
