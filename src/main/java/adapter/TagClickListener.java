package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Handler for the tag row's right-side text. The field named listener holds the TagViewHolder.
 */
final class TagClickListener implements View.OnClickListener {
    private final HomeAdapter.TagViewHolder listener;

    TagClickListener(HomeAdapter.TagViewHolder listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        listener.onMoreClicked(v);
    }
}
