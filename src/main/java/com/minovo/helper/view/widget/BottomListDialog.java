/*
 * Generic bottom sheet that shows items in a RecyclerView under an optional title, spacer and
 * border lines, with a cancel text. Subclasses supply the layout manager, view holders and item
 * binding. An anonymous BaseListAdapter forwards to those abstract methods, and item clicks come
 * back here through OnItemClickListener, which subclasses implement. setContentView hooks the
 * sheet behavior so a swipe to hidden dismisses the dialog. The setters return this for chaining.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;

import adapter.BaseListAdapter;

import java.util.List;

public abstract class BottomListDialog<T, VH extends RecyclerView.ViewHolder> extends BottomSheetDialog
        implements BaseListAdapter.OnItemClickListener<T> {

    private final BaseListAdapter<T, VH> adapter;
    private BottomSheetBehavior behavior;

    public BottomListDialog(@NonNull Activity activity) {
        this(activity, false);
    }

    public BottomListDialog(@NonNull Activity activity, boolean fullscreen) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The translucent status bar is only requested in fullscreen mode and on KitKat or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && fullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        View contentView = View.inflate(activity, R.layout.bottom_sheet_list_simple, null);
        RecyclerView rcvSimple = contentView.findViewById(R.id.rcv_simple);
        TextView close = contentView.findViewById(R.id.tv_cancel_text);
        // createLayoutManager is called from this constructor, before a subclass's own fields are
        // initialized, so an override must not depend on them.
        rcvSimple.setLayoutManager(createLayoutManager());
        adapter = new BaseListAdapter<T, VH>(activity) {
            @Override
            public void bindItem(VH holder, int position, T item) {
                BottomListDialog.this.bindItem(holder, position, item);
            }

            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return BottomListDialog.this.createViewHolder(parent, viewType);
            }
        };
        adapter.setOnItemClickListener(this);
        rcvSimple.setAdapter(adapter);
        // The cancel text goes through CancelClickListener to dismissIfShowing.
        contentView.findViewById(R.id.tv_cancel_text).setOnClickListener(
                new CancelClickListener(this));
        setContentView(contentView);
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void bindItem(VH holder, int position, T item);

    protected abstract VH createViewHolder(@NonNull ViewGroup parent, int viewType);

    public BottomListDialog<T, VH> setItems(List<T> items) {
        adapter.replaceItems(items);
        return this;
    }

    /**
     * These setters find views on the dialog's content, so they only take effect after
     * construction; a missing view is skipped without error.
     */
    public BottomListDialog<T, VH> setSpaceVisibility(int visibility) {
        View space = findViewById(R.id.space);
        if (space != null) {
            space.setVisibility(visibility);
        }
        return this;
    }

    public BottomListDialog<T, VH> setTitleText(String text) {
        TextView titleText = findViewById(R.id.tv_title_text);
        if (titleText != null) {
            titleText.setText(text);
            // A null or empty title hides the title view rather than leaving a blank row.
            titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BottomListDialog<T, VH> setBorderLine1Visibility(int visibility) {
        View border = findViewById(R.id.border_line1);
        if (border != null) {
            border.setVisibility(visibility);
        }
        return this;
    }

    public BottomListDialog<T, VH> setBorderLine2Visibility(int visibility) {
        View border = findViewById(R.id.border_line2);
        if (border != null) {
            border.setVisibility(visibility);
        }
        return this;
    }

    /**
     * The sheet container becomes the view's parent only after super.setContentView. Its
     * background is then made transparent so only the inflated layout's background is drawn.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindBehavior(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * Returns early when the content has no parent or the container carries no behavior. The cast
     * still expects CoordinatorLayout params on the container.
     */
    private void bindBehavior(View contentView) {
        ViewGroup container = (ViewGroup) contentView.getParent();
        if (container == null) {
            return;
        }
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
        behavior = (BottomSheetBehavior) param.getBehavior();
        if (behavior == null) {
            return;
        }
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once swiped hidden, the dialog is dismissed and the state is reset to collapsed,
                // so the sheet is visible again if the dialog is shown later.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Dismisses only while showing, so a late cancel tap after dismissal does nothing.
     */
    final void dismissIfShowing(View v) {
        if (isShowing()) {
            dismiss();
        }
    }

}
