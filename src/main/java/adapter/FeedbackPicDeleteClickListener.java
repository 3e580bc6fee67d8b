/*
 * Click handler for a feedback cell's delete icon: it keeps the holder rather than a position,
 * notifies VdsAgent, then calls FeedbackPicAdapter.onDeleteClick, which reads the holder's adapter
 * position at the moment of the tap.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FeedbackPicDeleteClickListener implements View.OnClickListener {
    private final FeedbackPicAdapter adapter;
    private final FeedbackPicAdapter.FeedbackPicViewHolder holder;

    FeedbackPicDeleteClickListener(FeedbackPicAdapter adapter, FeedbackPicAdapter.FeedbackPicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onDeleteClick(this.holder, v);
    }
}
