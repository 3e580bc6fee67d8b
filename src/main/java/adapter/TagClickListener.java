/*
 * Passes each click first to VdsAgent.onClick, then to the TagViewHolder that created it;
 * onMoreClicked then picks the app list or the login screen by login state.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Handler for the tag row's right-side text.
 */
final class TagClickListener implements View.OnClickListener {
    private final HomeAdapter.TagViewHolder holder;

    TagClickListener(HomeAdapter.TagViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onMoreClicked(v);
    }
}
