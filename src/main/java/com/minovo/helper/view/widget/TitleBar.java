/*
 * A title bar, inflated from R.layout.title_bar and configured once in the constructor from
 * TitleBar styleable attributes. It sets up the title, background, optional bottom line, a left
 * menu (text or icon), a second left icon and up to two right icons or texts. Each click handler
 * installed there reads its listener field only at click time, so the setOn…Listener methods can
 * be called any time after construction. The public setters then change titles, texts and icons on
 * the views found during construction.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

public class TitleBar extends RelativeLayout {

    /**
     * Assigned only by setDefaultOnBackClickListener, and read by the back handler it installs.
     */
    private Activity activity;
    private Fragment fragment;
    private TextView titleView;
    private TextView rightMenuText;
    private TextView leftMenuText;
    private ImageView leftMenuIcon;
    private ImageView leftMenuIcon2;
    private ImageView rightMenuIcon;
    private ImageView rightMenuIcon2;
    private OnLeftBtnClickListener2 leftBtnListener2;
    private OnLeftBtnClickListener leftBtnListener;
    private OnRightBtnClickListener rightBtnListener;
    private OnRightBtnClickListener2 rightBtnListener2;
    /**
     * When true, the left text and icon attributes are never read and the left icon is hidden.
     */
    private boolean leftMenuHidden;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        // No default style attribute or resource is passed, so only the XML attributes and the
        // theme supply values.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        String title = typedArray.getString(R.styleable.TitleBar_titleLabel);
        Drawable background = typedArray.getDrawable(R.styleable.TitleBar_barBackground);
        leftMenuHidden = typedArray.getBoolean(R.styleable.TitleBar_hideLeftMenu,false);
        String leftMenuText=null;
        Drawable leftMenuIcon=null;
        if(!leftMenuHidden){
            // A failed read is swallowed and leaves the value null, which the code below treats
            // the same as an absent attribute.
            try {
                leftMenuText = typedArray.getString(R.styleable.TitleBar_leftMenuText);
            } catch (Exception e) {
            }
            try {
                leftMenuIcon = typedArray.getDrawable(R.styleable.TitleBar_leftMenuIcon);
            } catch (Exception e) {
            }
        }
        String rightMenuText=null;
        try {
            rightMenuText = typedArray.getString(R.styleable.TitleBar_rightMenuText);
        } catch (Exception e) {
        }
        Drawable rightMenuIcon=null;
        try {
            rightMenuIcon = typedArray.getDrawable(R.styleable.TitleBar_rightMenuIcon);
        } catch (Exception e) {
        }
        Drawable rightMenuIcon2=null;
        try {
            rightMenuIcon2 = typedArray.getDrawable(R.styleable.TitleBar_rightMenuIcon2);
        } catch (Exception e) {
        }
        // If the attributes are not set, the title is black and the right text uses
        // R.color.text_color.
        int titleTextColor = typedArray.getColor(R.styleable.TitleBar_titleLabelColor, Color.BLACK);
        int rightMenuTextColor = typedArray.getColor(R.styleable.TitleBar_rightMenuTextColor, ContextCompat.getColor(context, R.color.text_color));
        // Zero means the default typeface; setTextStyle recognises only 1, as bold.
        int textStyle = typedArray.getInt(R.styleable.TitleBar_titleLabelStyle, 0);
        boolean bottomBarVisible = typedArray.getBoolean(R.styleable.TitleBar_showBottomLine, false);

        int bottomBarColor = typedArray.getColor(R.styleable.TitleBar_showBottomLineColor, ContextCompat.getColor(context, R.color.title_bar_bottom_line));

        titleView = findViewById(R.id.title_bar_title);
        titleView.setTextColor(titleTextColor);
        setTextStyle(textStyle);
        if (bottomBarVisible) {
            View bottomLine = findViewById(R.id.title_bottom_line);
            bottomLine.setBackgroundColor(bottomBarColor);
            bottomLine.setVisibility(View.VISIBLE);
        }

        boolean highlightRightMenuText = typedArray.getBoolean(R.styleable.TitleBar_highlightRightText, false);
        int highlightRightMenuTextLength = typedArray.getInt(R.styleable.TitleBar_highlightRightTextLength, 0);
        // Highlighting is off by default; its color defaults to a fixed blue and its length to 0
        // characters.
        int highlightRightMenuTextColor = typedArray.getColor(R.styleable.TitleBar_highlightRightTextColor, Color.parseColor("#4287FF"));
        // The size comes back in pixels and is applied with COMPLEX_UNIT_PX to both the right and
        // the left menu text, so it is not scaled a second time.
        float textSize = typedArray.getDimension(R.styleable.TitleBar_textSize, getResources().getDimension(R.dimen.title_bar_right_text_size));

        // The right text and icon views are looked up only here. setRightMenuIcon and
        // setRightMenuText therefore need one of these two attributes to have been set.
        if (rightMenuText != null || rightMenuIcon != null) {
            this.rightMenuText = findViewById(R.id.title_bar_right_menu_text);
            this.rightMenuIcon = findViewById(R.id.title_bar_right_menu_icon);
            // With no right listener registered, a tap does nothing.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (rightBtnListener != null) {
                        rightBtnListener.onClick(v);
                    }
                }
            };
            // When both an icon and a text are given, the icon wins and the text view keeps its
            // layout state.
            if (rightMenuIcon != null) {
                this.rightMenuIcon.setVisibility(View.VISIBLE);
                this.rightMenuIcon.setImageDrawable(rightMenuIcon);
                this.rightMenuIcon.setOnClickListener(clickListener);
            } else {
                // The last N characters are colored. For "Save all" (8 chars) with N=3, the span
                // covers indices 5 to 8, i.e. "all". If N exceeds the length, the text is shown
                // plain; N=0 gives an empty span.
                if (highlightRightMenuText && highlightRightMenuTextLength <= rightMenuText.length()) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rightMenuText);
                    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightRightMenuTextColor);
                    spannableStringBuilder.setSpan(highlightSpan, rightMenuText.length() - highlightRightMenuTextLength, rightMenuText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.rightMenuText.setText(spannableStringBuilder);
                } else {
                    this.rightMenuText.setText(rightMenuText);
                }
                this.rightMenuText.setVisibility(View.VISIBLE);
                this.rightMenuText.setTextColor(rightMenuTextColor);
                this.rightMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.rightMenuText.setOnClickListener(clickListener);
            }
        }

        if(rightMenuIcon2!=null){
            this.rightMenuIcon2 = findViewById(R.id.title_bar_right_menu_icon2);
            OnClickListener clickListener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (rightBtnListener2 != null) {
                        rightBtnListener2.onClick(v);
                    }
                }
            };
            if (rightMenuIcon != null) {
                this.rightMenuIcon2.setVisibility(View.VISIBLE);
                this.rightMenuIcon2.setImageDrawable(rightMenuIcon2);
                this.rightMenuIcon2.setOnClickListener(clickListener);
            }
        }

        // Both left views are looked up unconditionally, so they can be hidden below and
        // setLeftMenuText works even when the left menu is hidden.
        this.leftMenuIcon = findViewById(R.id.title_bar_left_menu_icon);
        this.leftMenuText = findViewById(R.id.title_bar_left_menu_text);
        if (!leftMenuHidden) {
            OnClickListener clickListener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // A registered left listener replaces the default; otherwise a tap finishes
                    // the hosting Activity, and only when the inflating context is an Activity.
                    VdsAgent.onClick(this, v);
                    if (leftBtnListener != null) {
                        leftBtnListener.onClick(v);
                    } else if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            };
            // Left text takes precedence over the left icon, which is hidden; the text reuses the
            // title color and the shared text size.
            if (leftMenuText != null) {
                this.leftMenuIcon.setVisibility(View.GONE);
                this.leftMenuText.setText(leftMenuText);
                this.leftMenuText.setVisibility(View.VISIBLE);
                this.leftMenuText.setTextColor(titleTextColor);
                this.leftMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                this.leftMenuText.setOnClickListener(clickListener);
            } else {
                this.leftMenuText.setVisibility(View.GONE);
                // With no icon attribute, the icon view keeps whatever drawable the layout gave it
                // but still gets the back click handler.
                if (leftMenuIcon != null) {
                    this.leftMenuIcon.setImageDrawable(leftMenuIcon);
                }
                if (!leftMenuHidden) {
                    this.leftMenuIcon.setOnClickListener(clickListener);
                }
            }
        }else{
            this.leftMenuIcon.setVisibility(View.GONE);
        }

        titleView.setText(title);
        if (background != null) {
            // setBackground exists from API 16; older devices use the older setBackgroundDrawable.
            // With no background attribute, the bar is plain white.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(background);
            } else {
                setBackground(background);
            }
        } else {
            setBackgroundColor(Color.WHITE);
        }


        // The second left icon is read whether or not the left menu is hidden. Its visibility
        // attribute defaults to true.
        Drawable leftMenuIcon2 = typedArray.getDrawable(R.styleable.TitleBar_leftMenuIcon2);
        boolean leftMenuIcon2Visible = typedArray.getBoolean(R.styleable.TitleBar_showLeftMenuIcon2,true);
        this.leftMenuIcon2 = findViewById(R.id.title_bar_left_menu_icon2);
        if(leftMenuIcon2!=null){
            this.leftMenuIcon2.setImageDrawable(leftMenuIcon2);
            setLeftMenuIcon2Visible(leftMenuIcon2Visible);
            // This icon has no default action; a tap does something only if
            // setOnLeftBtnClickListener2 supplied a listener.
            this.leftMenuIcon2.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(leftBtnListener2!=null){
                        leftBtnListener2.onClick(v);
                    }
                }
            });
        }

        // Recycled after the last attribute read; reading from typedArray after this point is not
        // allowed.
        typedArray.recycle();

    }

    private void setTextStyle(int textStyle) {
        // Values of zero or below, and any value other than 1, leave the typeface untouched.
        if (textStyle <= 0) return;
        if (textStyle == 1) {
            titleView.setTypeface(null, Typeface.BOLD);
        }
    }

    public void setLeftMenuIcon2Visible(boolean visible){
        // GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
        leftMenuIcon2.setVisibility(visible?View.VISIBLE:View.GONE);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int textResId) {
        titleView.setText(textResId);
    }

    public void setRightMenuIcon(@DrawableRes int rightMenuIconResId) {
        rightMenuIcon.setImageResource(rightMenuIconResId);
    }

    public void setRightMenuText(@StringRes int rightMenuTextId) {
        rightMenuText.setText(rightMenuTextId);
    }

    public void setLeftMenuText(@StringRes int stringId){
        leftMenuText.setText(stringId);
    }


    public void setOnLeftBtnClickListener(OnLeftBtnClickListener leftBtnListener) {
        this.leftBtnListener = leftBtnListener;
    }

    public void setOnLeftBtnClickListener2(OnLeftBtnClickListener2 leftBtnListener2) {
        this.leftBtnListener2 = leftBtnListener2;
    }

    public void setOnRightBtnClickListener(OnRightBtnClickListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public void setOnRightBtnClickListener2(OnRightBtnClickListener2 rightBtnListener2) {
        this.rightBtnListener2 = rightBtnListener2;
    }

    /**
     * Replaces any left listener set earlier. The back action finishes the given activity rather
     * than the inflating context.
     */
    public void setDefaultOnBackClickListener(Activity activity) {
        this.activity = activity;
        setOnLeftBtnClickListener(new OnLeftBtnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBar.this.activity.finish();
            }
        });
    }

    /**
     * One single-method interface per button slot, so each slot's listener is typed separately
     * even though all four have the same shape.
     */
    public interface OnLeftBtnClickListener {
        void onClick(View v);
    }

    public interface OnLeftBtnClickListener2 {
        void onClick(View v);
    }

    public interface OnRightBtnClickListener {
        void onClick(View v);
    }

    public interface OnRightBtnClickListener2 {
        void onClick(View v);
    }

}
