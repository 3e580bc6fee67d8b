/*
 * Whole-row click handler installed by BaseListAdapter.onBindViewHolder: it keeps the bound
 * position and the item as an untyped Object, notifies VdsAgent, then passes them to
 * dispatchItemClick, which casts the item back to the adapter's type.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BaseItemClickListener implements View.OnClickListener {
    private final BaseListAdapter adapter;
    private final int position;
    private final Object item;

    BaseItemClickListener(BaseListAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.dispatchItemClick(this.position, this.item, v);
    }
}
