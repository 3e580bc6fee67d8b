/*
 * Gives typed access to the views of the common_popup layout and to a bindable PopupViewModel.
 * Each inflate overload and each bind overload passes that layout to DataBindingUtil and casts the
 * result to this type. The generated subclass is found by layout id, and it implements
 * setViewModel.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovo.helper.R;

import app.popup.PopupViewModel;

public abstract class CommonPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final TextView tvMyInfo;
    /**
     * Nothing in this class assigns this field, so getViewModel returns null until a subclass
     * implementation of setViewModel stores a value.
     */
    @Bindable
    protected PopupViewModel viewModel;

    protected CommonPopupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTitle
            , TextView tvTip
            , RelativeLayout rlContent
            , LinearLayout llLeft
            , LinearLayout llRight
            , EditText etInput
            , TextView tvMyInfo) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTip = tvTip;
        this.rlContent = rlContent;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.etInput = etInput;
        this.tvMyInfo = tvMyInfo;
    }

    @Nullable
    public PopupViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable PopupViewModel ViewModel);

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so a custom component only takes
        // effect through the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; root still supplies
        // layout parameters when it is false.
        return (CommonPopupBinding) DataBindingUtil.inflate(inflater, R.layout.common_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached view tree that the caller must
        // add to a container itself.
        return (CommonPopupBinding) DataBindingUtil.inflate(inflater, R.layout.common_popup, (ViewGroup) null, false, bindingComponent);
    }

    public static CommonPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommonPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from common_popup; the layout id tells the framework which
        // binding class to create.
        return (CommonPopupBinding) bind(bindingComponent, view, R.layout.common_popup);
    }
}
