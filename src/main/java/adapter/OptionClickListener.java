/*
 * Click listener that reports the tap to VdsAgent, then hands the clicked view to the owning
 * ScriptAdapter's onViewClick; it keeps no row state of its own.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 可选项点击监听器
 *
 * @ClassName OptionClickListener
 */
final class OptionClickListener implements View.OnClickListener {

    private final ScriptAdapter adapter;

    OptionClickListener(ScriptAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onViewClick(v);
    }
}
