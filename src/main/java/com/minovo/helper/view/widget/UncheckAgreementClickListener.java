/*
 * Click handler attached to the third price option row. After notifying VdsAgent, it unchecks the
 * agreement box via uncheckAgreement. The resulting change selects this row only when
 * memberSelected is true; otherwise the box is checked again.
 */
package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.binding.PriceBottomSheetBinding;

final class UncheckAgreementClickListener implements View.OnClickListener {
    private final PriceBottomSheetBinding binding;

    UncheckAgreementClickListener(final PriceBottomSheetBinding binding) {
        this.binding = binding;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        PriceBottomSheet.PriceSheetViewModel.uncheckAgreement(this.binding, view);
    }
}
