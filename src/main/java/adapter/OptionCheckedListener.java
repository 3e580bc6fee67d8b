/*
 * Checked-state listener tied to one script option row. It reports the change to VdsAgent first,
 * then passes the row's holder, the row data, the button and the new state to the owning
 * ScriptAdapter's onCheckChanged. Its final fields let one instance per row keep that row's
 * context.
 */
package adapter;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.pojo.AppScript;

/**
 * 可选项已选的监听器
 *
 * @ClassName OptionCheckedListener
 */
final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ScriptAdapter adapter;
    private final ScriptAdapter.RowHolder holder;
    private final AppScript.ScriptOptionsBean.RowsBean row;

    OptionCheckedListener(ScriptAdapter adapter, ScriptAdapter.RowHolder holder, AppScript.ScriptOptionsBean.RowsBean row) {
        this.adapter = adapter;
        this.holder = holder;
        this.row = row;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        adapter.onCheckChanged(holder, row, buttonView, isChecked);
    }
}
