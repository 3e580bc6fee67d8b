/*
 * Abstract base for the dialog_multi binding: it keeps ten views of that layout and the
 * CommonDialog.DialogModel they display. It also provides static inflate and bind helpers built on
 * DataBindingUtil, which use the default component unless one is given. A subclass implements
 * setViewModel and the view updates; callers inflate or bind first, then supply a model.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.CommonDialog;

public abstract class DialogMultiBinding extends ViewDataBinding {

    /**
     * The subclass sets this field in setViewModel, and getViewModel returns it; it is null until
     * a model is given.
     */
    @Bindable
    protected CommonDialog.DialogModel mViewModel;

    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout layoutButtons;
    @NonNull
    public final Space spaceDivider;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvExtra;
    @NonNull
    public final View viewLine;

    @Nullable
    public CommonDialog.DialogModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the views in the order they are passed. localFieldCount tells ViewDataBinding how
     * many observable slots the subclass registers.
     */
    protected DialogMultiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etInput
        , ImageView ivClose
        , LinearLayout layoutButtons
        , Space spaceDivider
        , TextView tvTitle
        , TextView tvMessage
        , TextView tvConfirm
        , TextView tvCancel
        , TextView tvExtra
        , View viewLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etInput = etInput;
        this.ivClose = ivClose;
        this.layoutButtons = layoutButtons;
        this.spaceDivider = spaceDivider;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.tvExtra = tvExtra;
        this.viewLine = viewLine;
    }
    @NonNull
    public static DialogMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated
        // view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of DataBindingUtil.inflate, which throws if the binding made for
        // dialog_multi is some other type.
        return (DialogMultiBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_multi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so the caller places the root view itself.
        return (DialogMultiBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_multi, null, false, bindingComponent);
    }
    public static DialogMultiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogMultiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from dialog_multi, under the same cast rule as inflate.
        return (DialogMultiBinding)bind(bindingComponent, view, R.layout.dialog_multi);
    }

    /**
     * No default is given; each subclass decides how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable CommonDialog.DialogModel ViewModel);

}
