/*
 * Click handler for one notification row: it holds the adapter and the position and item fixed at
 * bind time, notifies VdsAgent of the click, then hands all three, with the tapped view, to
 * ActivityInfoAdapter.onItemClick.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.response.NotificationListResp;

final class ActivityInfoClickListener implements View.OnClickListener {
    private final ActivityInfoAdapter adapter;
    private final int position;
    private final NotificationListResp.Page.NotificationItem info;

    ActivityInfoClickListener(ActivityInfoAdapter adapter, int position, NotificationListResp.Page.NotificationItem info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onItemClick(this.position, this.info, v);
    }
}
