/*
 * Forwards a click on the notice popup's confirm listener to NoticeViewModel.onConfirmClick, after
 * first reporting the click to VdsAgent.
 */
package app.popup;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NoticeConfirmClickListener implements View.OnClickListener {

    private final NoticeViewModel viewModel;

    NoticeConfirmClickListener(NoticeViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        viewModel.onConfirmClick(v);
    }
}
