/*
 * Forwards a click on the notice popup's cancel listener to NoticeViewModel.onCancelClick, after
 * first reporting the click to VdsAgent.
 */
package app.popup;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NoticeCancelClickListener implements View.OnClickListener {

    private final NoticeViewModel viewModel;

    NoticeCancelClickListener(NoticeViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        viewModel.onCancelClick(v);
    }
}
