/*
 * Click handler attached to the second price option row. After notifying VdsAgent, it checks the
 * agreement box through PriceSheetViewModel.checkAgreement. When that changes the box's state,
 * onAgreementChanged marks this row selected.
 */
package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.binding.PriceBottomSheetBinding;

final class CheckAgreementClickListener implements View.OnClickListener {
    private final PriceBottomSheetBinding binding;

    CheckAgreementClickListener(final PriceBottomSheetBinding binding) {
        this.binding = binding;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        PriceBottomSheet.PriceSheetViewModel.checkAgreement(this.binding, view);
    }
}
