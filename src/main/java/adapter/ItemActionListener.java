/*
 * Click listener that first reports the tap to VdsAgent and then hands its stored holder and the
 * clicked view to IconNameAdapter's static onContainerClick.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemActionListener implements View.OnClickListener {

    private final IconNameAdapter.IconNameViewHolder holder;

    ItemActionListener(IconNameAdapter.IconNameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        IconNameAdapter.onContainerClick(holder, v);
    }
}
