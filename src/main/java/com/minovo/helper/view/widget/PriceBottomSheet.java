/*
 * Bottom sheet where the user picks a price option and confirms it, built with data binding around
 * PriceSheetViewModel. The constructor stores the inflated binding before creating the model,
 * because the model's constructor reads it back through getBinding. Two option rows and the
 * agreement checkbox are wired to listener classes that route into the model's static check
 * helpers and onAgreementChanged. onConfirm either shows a tip dialog when the price is below
 * threshold, or reports a numeric type to OnTypeSelectedListener and dismisses.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.view.activity.CommodityActivity;
import com.minovo.helper.view.activity.WebViewActivity;

import app.binding.PriceBottomSheetBinding;
import app.logging.Logger;

public class PriceBottomSheet extends BottomSheetDialog {

    private final String tag = getClass().getSimpleName();
    private final PriceBottomSheetBinding binding;
    private BottomSheetBehavior behavior;

    public PriceBottomSheet(Activity activity) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.bottom_sheet_price, null, false);
        binding.setViewModel(new PriceSheetViewModel(activity, this));
        setContentView(binding.getRoot());
    }

    @Override
    public void setContentView(View view) {
        // This relies on the content sitting in a parent with a BottomSheetBehavior; unlike the
        // list dialogs there are no null checks here.
        super.setContentView(view);
        bindBehavior(view);
        ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Expands straight away on every show instead of opening at the default peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void bindBehavior(View view) {
        ViewGroup container = (ViewGroup) view.getParent();
        // Both casts and the behavior call below throw if the container lacks CoordinatorLayout
        // params or a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
        behavior = (BottomSheetBehavior) param.getBehavior();
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A hidden sheet dismisses the dialog. The state is reset to collapsed, which
                    // the branch below turns into expanded for the next show.
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Any collapse is pushed back to expanded, so the sheet rests only expanded or
                    // hidden.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Logger.info(tag, "BottomPriceDialog -> slideOffset:" + slideOffset);
            }
        });
    }

    public PriceBottomSheetBinding getBinding() {
        return binding;
    }

    public static class PriceSheetViewModel {

        private final String tag = getClass().getSimpleName();

        private final Activity activity;
        private final PriceBottomSheet sheet;
        /**
         * type drives the commodity type in openCommodityByMember and the value reported by
         * onConfirm when members are disabled.
         */
        public ObservableInt type = new ObservableInt(0);
        public final ObservableDouble price = new ObservableDouble(0.0);
        public final ObservableField<String> title = new ObservableField<>();

        public final ObservableField<String> subtitle = new ObservableField<>();
        public final ObservableField<String> hint = new ObservableField<>();
        public final ObservableBoolean memberEnabled = new ObservableBoolean(true);
        public final ObservableBoolean normalEnabled = new ObservableBoolean(false);
        public final ObservableField<String> description = new ObservableField<>();
        public final ObservableBoolean invitation = new ObservableBoolean();

        private OnTypeSelectedListener listener;

        private CommonDialog tipDialog = null;

        /**
         * memberSelected decides whether the agreement box may stay unchecked. threshold is the
         * minimum price accepted by onConfirm while memberEnabled is true.
         */
        public boolean memberSelected = false;

        public double threshold = 0;

        public PriceSheetViewModel(Activity activity, PriceBottomSheet sheet) {
            this.activity = activity;
            this.sheet = sheet;
            PriceBottomSheetBinding binding = sheet.getBinding();
            // Row two checks the agreement box and row three unchecks it. The checkbox listener
            // then sets which row is selected.
            binding.llPriceTwo.setOnClickListener(new CheckAgreementClickListener(binding));
            binding.llPriceThree.setOnClickListener(new UncheckAgreementClickListener(binding));
            binding.cbAgree.setOnCheckedChangeListener(new AgreementCheckedChangeListener(this, binding));
        }

        static final void checkAgreement(PriceBottomSheetBinding binding, View view) {
            binding.cbAgree.setChecked(true);
        }

        static final void uncheckAgreement(PriceBottomSheetBinding binding, View view) {
            binding.cbAgree.setChecked(false);
        }

        /**
         * Keeps row selection in step with the checkbox, reading memberSelected from the binding's
         * model. When checked, row two is selected and row three cleared. When unchecked, row
         * three is selected only if memberSelected is true; otherwise the box is forced back to
         * checked, which re-enters this method with true.
         */
        final void onAgreementChanged(PriceBottomSheetBinding binding, CompoundButton buttonView, boolean isChecked) {
            Logger.info(tag, "OnCheckedChangeListener:" + isChecked);
            if (isChecked) {
                binding.llPriceTwo.setSelected(true);
                binding.llPriceThree.setSelected(false);
            } else {
                if (binding.getViewModel().memberSelected) {
                    binding.llPriceTwo.setSelected(false);
                    binding.llPriceThree.setSelected(true);
                } else {
                    binding.cbAgree.setChecked(true);
                }
            }
        }

        public void openCommodityList(View view) {
            view.getContext().startActivity(new Intent(view.getContext(), CommodityActivity.class)
                    .putExtra("COMMODITY_TYPE", 0));
        }

        public void dismissSheet(View view) {
            sheet.dismiss();
        }

        public void openCommodityByMember(View view) {
            // The extra is 1 only when type is 0 and normalEnabled is true, otherwise 2. For
            // example, type 0 with normalEnabled false gives 2.
            view.getContext().startActivity(new Intent(view.getContext(), CommodityActivity.class)
                    .putExtra("COMMODITY_TYPE",
                            (type.get() == 0 && normalEnabled.get()) ? 1 : 2));
        }

        public void openWebView(View view) {
            WebViewActivity.startPromotion(view.getContext());
        }

        public void onConfirm(View view) {
            // For example, with threshold 10 and memberEnabled true, a price of 8 shows the tip
            // dialog and 12 goes on to the listener. With memberEnabled false, the price is not
            // checked.
            if (memberEnabled.get() && price.get() < threshold) {
                // The tip dialog is created once and reused, with its fields reset on each
                // confirm.
                if (tipDialog == null) {
                    tipDialog = CommonDialog.createPointDialog(activity);
                }
                // As in createPointDialog: without an invitation the recharge button is visible
                // and the cancel button has no text; with one the recharge button is hidden and
                // the cancel button shows the invitation text.
                tipDialog.getModel().confirmButtonVisible.set(!invitation.get());
                tipDialog.getModel().cancelText.set(!invitation.get() ? null :
                        view.getContext().getString(R.string.invitation_for_member));
                tipDialog.show();
            } else if (listener != null) {
                // The reported value is 1 when members are enabled; otherwise it is 5 for type 2
                // and 4 for any other type. The sheet is dismissed only after the listener
                // returns.
                listener.onSelected(!memberEnabled.get() ?
                        (type.get() == 2 ? 5 : 4) : 1);
                sheet.dismiss();
            } else {
                // With no listener set, confirming only logs a warning and the sheet stays open.
                Logger.warn(tag, "have not start app? OnSelectedListener: OnSelectedListener mListener==null");
            }
        }

        public void setListener(OnTypeSelectedListener listener) {
            this.listener = listener;
        }
    }

    public interface OnTypeSelectedListener {
        void onSelected(int type);
    }

}
