/*
 * Abstract base for the common_popup_h binding: it holds the layout's seven exposed views and the
 * current PopupViewModel, and offers static inflate and bind entry points built on
 * DataBindingUtil. A concrete subclass supplies setViewModel and the logic that pushes model
 * values into the views. Callers first inflate or bind, then hand over a model.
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

import app.popup.PopupViewModel;
import com.minovo.helper.R;

public abstract class CommonPopupBinding2 extends ViewDataBinding {

    /**
     * The subclass writes this field in setViewModel and reads it whenever it updates the views;
     * it stays null until a model is set.
     */
    @Bindable
    protected PopupViewModel mViewModel;

    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final RelativeLayout layoutButtons;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final TextView tvHint;

    @Nullable
    public PopupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only stores the views it is given. localFieldCount passes on to ViewDataBinding the number
     * of observable slots the subclass registers.
     */
    protected CommonPopupBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvConfirm
        , TextView tvCancel
        , RelativeLayout layoutButtons
        , LinearLayout layoutContent
        , LinearLayout layoutBottom
        , EditText etInput
        , TextView tvHint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.layoutButtons = layoutButtons;
        this.layoutContent = layoutContent;
        this.layoutBottom = layoutBottom;
        this.etInput = etInput;
        this.tvHint = tvHint;
    }
    @NonNull
    public static CommonPopupBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonPopupBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of DataBindingUtil.inflate. The cast throws if the binding created for
        // common_popup_h is not a CommonPopupBinding2.
        return (CommonPopupBinding2)DataBindingUtil.inflate(inflater, R.layout.common_popup_h, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonPopupBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonPopupBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the root view to
        // a container itself.
        return (CommonPopupBinding2)DataBindingUtil.inflate(inflater, R.layout.common_popup_h, null, false, bindingComponent);
    }
    public static CommonPopupBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonPopupBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from common_popup_h instead of inflating a new one; the
        // same cast rule as inflate applies.
        return (CommonPopupBinding2)bind(bindingComponent, view, R.layout.common_popup_h);
    }

    /**
     * Each subclass decides how a new model is stored and how its views get refreshed.
     */
    public abstract void setViewModel(@Nullable PopupViewModel ViewModel);

}
