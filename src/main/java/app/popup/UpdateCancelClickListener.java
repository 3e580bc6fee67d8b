/*
 * Forwards a click on the update popup's cancel listener to UpdateViewModel.onCancelClick, after
 * first reporting the click to VdsAgent.
 */
package app.popup;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UpdateCancelClickListener implements View.OnClickListener {
    private final UpdateViewModel viewModel;

    UpdateCancelClickListener(UpdateViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        viewModel.onCancelClick(v);
    }
}
