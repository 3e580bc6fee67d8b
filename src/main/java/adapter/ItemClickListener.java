/*
 * A click listener tied to one IconNameItem. onClick first passes the click to VdsAgent.onClick,
 * then hands the item and the clicked view to the adapter's onCheckBoxClick.
 */
package adapter;

import android.view.View;

import app.model.item.IconNameItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemClickListener implements View.OnClickListener {
    private final IconNameAdapter adapter;
    private final IconNameItem item;
    ItemClickListener(IconNameAdapter adapter, IconNameItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onCheckBoxClick(this.item, v);
    }
}
