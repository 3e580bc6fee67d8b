/*
 * Bottom sheet that lists plain strings above a cancel text. It uses the same layout as
 * BottomListDialog, but with a concrete ItemAdapter and a LinearLayoutManager. The dialog is
 * itself the cancel text's click listener and dismisses if showing. setContentView attaches a
 * callback so a swipe to hidden also dismisses it. Callers fill the list through getAdapter.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.R;

import adapter.BaseListAdapter;

public class SimpleBottomListDialog extends BottomSheetDialog implements View.OnClickListener {

    private final ItemAdapter adapter;
    private BottomSheetBehavior behavior;

    /**
     * Extends the raw BaseListAdapter type, so bindItem casts each item to String and each holder
     * to ItemViewHolder; anything else throws ClassCastException at bind time.
     */
    public static class ItemAdapter extends BaseListAdapter {

        ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
            bindText((ItemViewHolder) holder, position, (String) item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * bindText and createItemViewHolder are public, non-final hooks, so a subclass can change
         * the text binding or the row layout.
         */
        public void bindText(ItemViewHolder holder, int position, String text) {
            holder.textView.setText(text);
        }

        @NonNull
        public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflater comes from BaseListAdapter. Passing the parent with false gives the row the
            // parent's layout params without attaching it.
            return new ItemViewHolder(inflater.inflate(R.layout.list_item_bottom_list_simple, parent, false));
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    public SimpleBottomListDialog(@NonNull Activity activity) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View contentView = View.inflate(activity, R.layout.bottom_sheet_list_simple, null);
        RecyclerView rcvSimple = contentView.findViewById(R.id.rcv_simple);
        rcvSimple.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemAdapter(activity);
        rcvSimple.setAdapter(adapter);
        // The dialog's own onClick handles the cancel tap.
        contentView.findViewById(R.id.tv_cancel_text).setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindBehavior(view);
        // The parent exists only after super.setContentView. Its background is made transparent so
        // only the inflated layout's background shows.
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
     * Returns early when the content has no parent or the container has no behavior. The cast
     * still expects CoordinatorLayout params.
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
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    // After dismissing, the state is reset to collapsed so the sheet is visible
                    // again if the dialog is shown later.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The isShowing check makes a tap after dismissal do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

}
