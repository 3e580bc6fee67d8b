/*
 * Relays changes of the price sheet's agreement checkbox. After notifying VdsAgent, it hands the
 * binding, the checkbox and the new state to the view model's onAgreementChanged. That method
 * decides which price option row is marked selected.
 */
package com.minovo.helper.view.widget;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.binding.PriceBottomSheetBinding;

final class AgreementCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PriceBottomSheet.PriceSheetViewModel viewModel;
    private final PriceBottomSheetBinding binding;

    AgreementCheckedChangeListener(final PriceBottomSheet.PriceSheetViewModel viewModel, final PriceBottomSheetBinding binding) {
        this.viewModel = viewModel;
        this.binding = binding;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        this.viewModel.onAgreementChanged(this.binding, buttonView, isChecked);
    }
}
