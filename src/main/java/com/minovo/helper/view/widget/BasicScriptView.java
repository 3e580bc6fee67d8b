/*
 * Builds a reusable panel by inflating one layout into this FrameLayout: a title bar, an optional
 * tag list, a main list inside a horizontal scroller, and a bottom bar holding either save, read
 * and confirm buttons or a single confirm button. The constructor finds every child view, then
 * applies any XML attributes through the same public setters callers use later. Subclasses pick
 * the item and adapter types through the generics and supply adapters, which the setters attach to
 * their lists. A shared PopupWindow, centred above an anchor view and shown over the read button
 * by default, lists an adapter's items. When that adapter is empty the popup first adds a
 * placeholder row. A single shared dismiss Runnable lets a delayed close be cancelled when the
 * popup is shown or moved again.
 */
package com.minovo.helper.view.widget;

import adapter.BaseListAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.ScriptConfig;
import com.minovo.helper.util.ScreenUtil;

import java.util.List;

/**
 * T and A are the main list's item and adapter types, and TT and AT are the tag list's item and
 * adapter types.
 */
public abstract class BasicScriptView<T, A extends BaseListAdapter<T, ? extends RecyclerView.ViewHolder>, TT, AT extends BaseListAdapter<TT, ? extends RecyclerView.ViewHolder>> extends FrameLayout {

    /**
     * Kept so setSingleButton can reattach it to whichever confirm view becomes current, and null
     * until setOnClickComplete runs.
     */
    protected View.OnClickListener completeListener = null;
    /**
     * properties
     */
    protected int orientation;

    /**
     * Starts at 0, the value of VISIBLE, so the bottom bar counts as shown until told otherwise,
     * and setBottomVisibility(VISIBLE) is then a no-op.
     */
    protected int bottomVisibility;

    protected String title;

    /**
     * Written only when setAllowBack actually changes the back button's visibility.
     */
    protected boolean allowBack;

    protected boolean hScrollEnabled;

    protected final View rootView;
    /**
     * title
     */

    protected final FrameLayout titleBar;
    protected final ImageView backButton;

    protected final TextView titleView;
    protected final ImageView closeButton;
    /**
     * content
     */
    protected final View topDivider;
    protected final LinearLayout contentLayout;
    protected final RecyclerView tagList;
    protected final HorizontalScrollView contentScroll;
    protected final RecyclerView list;
    /**
     * button
     */
    protected final View bottomDivider;
    protected final LinearLayout bottomLayout;
    protected final TextView saveButton;

    protected final TextView readButton;
    /**
     * Not final because setSingleButton repoints it between the paired and the single confirm
     * views.
     */
    protected TextView confirmButton;
    protected final Space spaceRight;
    /**
     * popup
     */
    private PopupWindow popupWindow;
    /**
     * The same Runnable instance is posted and removed, which is what lets removeCallbacks cancel
     * a pending delayDismiss.
     */
    private Runnable dismissTask = this::dismissPopup;
    protected A listAdapter;
    protected AT tagListAdapter;

    public BasicScriptView(@NonNull Context context) {
        this(context, null);
    }

    public BasicScriptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicScriptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as parent and attachToRoot true, inflate returns the parent, so rootView
        // is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_list, this, true);
        titleBar = rootView.findViewById(R.id.title_bar);
        backButton = rootView.findViewById(R.id.iv_left);
        titleView = rootView.findViewById(R.id.tv_title);
        closeButton = rootView.findViewById(R.id.iv_right);
        topDivider = rootView.findViewById(R.id.view_divider_0);
        contentLayout = rootView.findViewById(R.id.ll_content);
        tagList = rootView.findViewById(R.id.list_tag);
        contentScroll = rootView.findViewById(R.id.hsv_content);
        list = rootView.findViewById(R.id.list);
        bottomDivider = rootView.findViewById(R.id.view_divider);
        bottomLayout = rootView.findViewById(R.id.ll_btm);
        saveButton = rootView.findViewById(R.id.tv_save_config);
        readButton = rootView.findViewById(R.id.tv_read_config);
        confirmButton = rootView.findViewById(R.id.tv_btn);
        spaceRight = rootView.findViewById(R.id.space_right);

        //retrieve attrs
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.BasicScriptView,
                    0, 0);
            // A default of -1 marks the attribute as absent, and only non-negative values are
            // applied.
            int attrOri = a.getInt(R.styleable.BasicScriptView_orientation, -1);
            if (attrOri >= 0) {
                setOrientation(attrOri);
            }
            int attrBtmVis = a.getInt(R.styleable.BasicScriptView_bottomVisibility, -1);
            if (attrBtmVis >= 0) {
                setBottomVisibility(attrBtmVis);
            }
            setTitle(a.getString(R.styleable.BasicScriptView_titleLabel));
            // The back button and horizontal scrolling default to enabled when their attributes
            // are missing.
            setAllowBack(a.getBoolean(R.styleable.BasicScriptView_showBack, true));
            setHScrollEnable(a.getBoolean(R.styleable.BasicScriptView_hScroll, true));
            // Called only for true, because the inflated layout already shows the paired buttons;
            // completeListener is still null at this point.
            boolean single = a.getBoolean(R.styleable.BasicScriptView_singleButton, false);
            if (single) {
                setSingleButton(single);
            }
            a.recycle();
        }
    }

    protected void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Any value other than VISIBLE hides both the divider and the bar as GONE, so INVISIBLE also
     * removes them from layout.
     */
    public void setBottomVisibility(int bottomVis) {
        if (bottomVisibility != bottomVis) {
            bottomVisibility = bottomVis;
            if (bottomVisibility == VISIBLE) {
                bottomDivider.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
            } else {
                bottomDivider.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
            }

            // A relayout is needed because the bar's space appears or disappears.
            requestLayout();
        }
    }

    /**
     * Hides the current confirm view, switches the field to the other one and carries
     * completeListener over. Save, read and the right spacer are toggled to match.
     */
    public void setSingleButton(boolean singleButton) {
        if (singleButton) {
            confirmButton.setVisibility(GONE);
            confirmButton = rootView.findViewById(R.id.tv_btn_single);
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setOnClickListener(completeListener);
            saveButton.setVisibility(GONE);
            readButton.setVisibility(GONE);
            spaceRight.setVisibility(VISIBLE);
        } else {
            confirmButton.setVisibility(GONE);
            confirmButton = rootView.findViewById(R.id.tv_btn);
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setOnClickListener(completeListener);
            saveButton.setVisibility(VISIBLE);
            readButton.setVisibility(VISIBLE);
            spaceRight.setVisibility(GONE);
        }
    }

    public void setButtonEnable(boolean enable) {
        confirmButton.setEnabled(enable);
    }

    public void setButtonText(@StringRes int resId) {
        confirmButton.setText(resId);
    }

    public void setTitle(String title) {
        // TextUtils.equals treats two nulls as equal, so repeating the same title, null included,
        // skips setText.
        if (!TextUtils.equals(this.title, title)) {
            this.title = title;
            titleView.setText(this.title);
        }
    }

    public void setAllowBack(boolean allowBack) {
        // Acts only when the current visibility differs from the wanted one. For example, a
        // visible button with allowBack true is left alone.
        if (backButton.getVisibility() == VISIBLE != allowBack) {
            this.allowBack = allowBack;
            backButton.setVisibility(allowBack ? VISIBLE : GONE);
        }
    }

    public void setHScrollEnable(boolean enable) {
        this.hScrollEnabled = enable;
        // A listener that returns true consumes every touch, so the scroller cannot be dragged;
        // null hands touches back to its normal handling.
        contentScroll.setOnTouchListener(enable ? null : (v, event) -> true);
    }

    public void setListAdapter(A listAdapter) {
        this.listAdapter = listAdapter;
        //setup
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        list.setAdapter(this.listAdapter);
    }

    public void setTagListAdapter(AT listAdapter) {
        this.tagListAdapter = listAdapter;
        //setup
        if (tagList.getLayoutManager() == null) {
            // The tag list is made visible only on the first call, when this method also installs
            // the layout manager.
            tagList.setLayoutManager(new LinearLayoutManager(getContext()));
            tagList.setVisibility(VISIBLE);
        }
        tagList.setAdapter(this.tagListAdapter);
    }

    public void setData(List<? extends T> list) {
        if (listAdapter != null) {
            // Does nothing until setListAdapter has been called.
            listAdapter.replaceItems(list);
        }
    }

    public List<T> getData() {
        if (listAdapter != null) {
            return listAdapter.getItems();
        }
        // Returns null rather than an empty list when no adapter is attached.
        return null;
    }

    public void setOnClickBack(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnClickClose(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnClickSave(OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    public void setOnClickRead(OnClickListener listener) {
        readButton.setOnClickListener(listener);
    }

    public void setOnClickComplete(OnClickListener listener) {
        // Stored so a later setSingleButton moves this listener onto the newly active confirm
        // view.
        confirmButton.setOnClickListener(listener);
        completeListener = listener;
    }

    /**
     * popup view
     */
    protected void showDefaultPopup(final BaseListAdapter adapter) {
        //use read button as anchor
        showPopupAt(readButton, adapter, R.string.no_data);
    }

    protected void showPopupWithText(final BaseListAdapter adapter, @StringRes int resId) {
        //use read button as anchor
        showPopupAt(readButton, adapter, resId);
    }

    /**
     * Shows the popup listing the adapter's items centred above the anchor, or moves it if already
     * open. A hidden panel or a null adapter closes any open popup instead.
     */
    protected synchronized void showPopupAt(View anchor, final BaseListAdapter adapter, @StringRes final int resId) {
        if (getVisibility() != VISIBLE || adapter == null) {
            dismissPopup();
            return;
        }
        // An empty adapter gets a placeholder row whose name is the given string and which has no
        // time, button, delete or edit, so the popup never opens blank.
        if (adapter.hasNoItems()) {
            adapter.addItem(new ScriptConfig() {
                @Override
                public String getName() {
                    return BasicScriptView.this.getResources().getString(resId);
                }

                @Override
                public String getTime() {
                    return null;
                }

                @Override
                public boolean hasButton() {
                    return false;
                }

                @Override
                public boolean isDeletable() {
                    return false;
                }

                @Override
                public boolean isEditable() {
                    return false;
                }
            });
        }

        //get the anchor position
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // A window position of (0, 0) is taken as an anchor that is not laid out, so nothing is
        // shown, although the placeholder may already have been added.
        if (location[0] == 0 && location[1] == 0) {
            //invisible view
            return;
        }
        //if posted one dismiss task, cancel
        removeCallbacks(dismissTask);

        //setup popup view
        if (popupWindow == null) {//inflate the popup only once
            // Inflated with no parent the first time only; later calls reuse this window and its
            // list.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_list, null, false);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_pw);
            // A transparent background combined with outside-touchable and focusable lets taps
            // outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
        }
        View view = popupWindow.getContentView();
        RecyclerView recyclerView = view.findViewById(R.id.list);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        //swap the adapter if a different one is passed
        if (recyclerView.getAdapter() != adapter) {
            // The list keeps its adapter unless a different instance is passed.
            recyclerView.setAdapter(adapter);
        }

        // The content must be measured first because the position below depends on its width and
        // height.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Centres the popup on the anchor. For an anchor at x 400 that is 200 wide and a popup 300
        // wide: 400 - 150 + 100 = 350.
        int startX = location[0] - (view.getMeasuredWidth() >> 1) + (anchor.getMeasuredWidth() >> 1);
        // Places the popup's bottom at the anchor's top, then lowers it 12 dp so the two overlap
        // slightly.
        int startY = location[1] - view.getMeasuredHeight() + ScreenUtil.dpToPx(getContext(), 12.0F);
        //size + margin
        if (popupWindow.isShowing()) {
            // An open popup is moved and resized in place instead of being shown again.
            popupWindow.update(startX, startY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, startX, startY);
            // Given exactly the same arguments as the real show call just before it.
            VdsAgent.showAtLocation(popupWindow, this, Gravity.NO_GRAVITY, startX, startY);
        }
    }

    /**
     * Only moves a popup that is already showing; it never opens one.
     */
    protected void showPopupAtReadButton() {
        updatePopupPosition(readButton);
    }

    /**
     * Repeats showPopupAt's placement for a popup that is already open, keeping its current
     * adapter and doing nothing while it is closed.
     */
    protected void updatePopupPosition(View anchor) {
        if (isPopupShowing()) {
            //get the anchor position
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            if (location[0] == 0 && location[1] == 0) {
                //invisible view
                return;
            }
            //if posted one dismiss task, cancel
            removeCallbacks(dismissTask);

            //setup popup view
            View view = popupWindow.getContentView();
            RecyclerView recyclerView = view.findViewById(R.id.list);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int startX = location[0] - (view.getMeasuredWidth() >> 1) + (anchor.getMeasuredWidth() >> 1);
            int startY = location[1] - view.getMeasuredHeight() + ScreenUtil.dpToPx(getContext(), 12.0F);
            //size + margin
            popupWindow.update(startX, startY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void delayDismiss(long delay) {
        if (isPopupShowing()) {
            // Posts only while the popup is open; a later showPopupAt or updatePopupPosition
            // removes the pending task.
            postDelayed(dismissTask, delay);
        }
    }

    protected void dismissPopup() {
        // Does nothing when the popup was never created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    protected boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

}
