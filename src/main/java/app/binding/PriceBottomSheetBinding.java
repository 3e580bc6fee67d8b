/*
 * Declares typed handles for the ten views of the bottom_sheet_price layout and its
 * PriceSheetViewModel variable, plus static factories. Every inflate and bind overload goes
 * through DataBindingUtil with R.layout.bottom_sheet_price and casts the result to this type.
 * Overloads without a DataBindingComponent use the default component. A subclass supplies
 * setViewModel and fills the view fields through the protected constructor.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.PriceBottomSheet.PriceSheetViewModel;

public abstract class PriceBottomSheetBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox cbAgree;
    @NonNull
    public final LinearLayout llPriceOne;
    @NonNull
    public final LinearLayout llPriceThree;
    @NonNull
    public final LinearLayout llPriceTwo;
    @NonNull
    public final TextView tvPriceFive;
    @NonNull
    public final TextView tvPriceFour;
    @NonNull
    public final TextView tvPriceOne;
    @NonNull
    public final TextView tvPriceThree;
    @NonNull
    public final TextView tvPriceTwo;
    @NonNull
    public final View vDivider;
    // variables
    @Bindable
    protected PriceSheetViewModel mViewModel;

    /**
     * Parameters follow alphabetical field order (llPriceThree before llPriceTwo, tvPriceFive
     * before tvPriceFour), so callers must pass views by matching name, not by numeric order.
     */
    protected PriceBottomSheetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox cbAgree
        , LinearLayout llPriceOne
        , LinearLayout llPriceThree
        , LinearLayout llPriceTwo
        , TextView tvPriceFive
        , TextView tvPriceFour
        , TextView tvPriceOne
        , TextView tvPriceThree
        , TextView tvPriceTwo
        , View vDivider) {
        super(bindingComponent, root, localFieldCount);
        this.cbAgree = cbAgree;
        this.llPriceOne = llPriceOne;
        this.llPriceThree = llPriceThree;
        this.llPriceTwo = llPriceTwo;
        this.tvPriceFive = tvPriceFive;
        this.tvPriceFour = tvPriceFour;
        this.tvPriceOne = tvPriceOne;
        this.tvPriceThree = tvPriceThree;
        this.tvPriceTwo = tvPriceTwo;
        this.vDivider = vDivider;
    }
    public abstract void setViewModel(@Nullable PriceSheetViewModel viewModel);
    @Nullable
    public PriceSheetViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PriceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PriceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PriceBottomSheetBinding)DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_price, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PriceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PriceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the returned root is detached, so it must be
        // added to a container by the caller.
        return (PriceBottomSheetBinding)DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_price, null, false, bindingComponent);
    }
    public static PriceBottomSheetBinding bind(@NonNull View view) {
        // Binds a view already inflated from bottom_sheet_price, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PriceBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PriceBottomSheetBinding)bind(bindingComponent, view, R.layout.bottom_sheet_price);
    }
}
