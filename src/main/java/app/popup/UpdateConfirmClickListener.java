/*
 * Forwards a click on the update popup's confirm listener to UpdateViewModel.onConfirmClick, after
 * first reporting the click to VdsAgent.
 */
package app.popup;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UpdateConfirmClickListener implements View.OnClickListener {

    private final UpdateViewModel viewModel;

    UpdateConfirmClickListener(UpdateViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        viewModel.onConfirmClick(v);
    }
}
