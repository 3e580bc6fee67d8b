/*
 * Click listener tied to one script option row. After reporting the tap to VdsAgent, it calls the
 * owning ScriptAdapter's onTagClick with that row's data and the clicked view. One instance is
 * needed per row, since the row is fixed at construction.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.pojo.AppScript;

/**
 * 行点击监听器
 *
 * @ClassName RowClickListener
 */
final class RowClickListener implements View.OnClickListener {

    private final ScriptAdapter adapter;
    private final AppScript.ScriptOptionsBean.RowsBean row;

    RowClickListener(ScriptAdapter adapter, AppScript.ScriptOptionsBean.RowsBean row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onTagClick(row, v);
    }
}
