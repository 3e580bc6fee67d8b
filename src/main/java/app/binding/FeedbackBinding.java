/*
 * Holds typed references to the views of the activity_feedback layout and a bindable FeedbackVM,
 * and offers static factories that produce a binding either by inflating that layout or by
 * attaching to a view that is already inflated. Each inflate and bind overload without a component
 * passes DataBindingUtil's default component to the matching overload that takes one. Those
 * overloads call DataBindingUtil (or ViewDataBinding.bind) with the layout id and cast the result
 * to this type. A concrete subclass supplies the resolved views through the protected constructor
 * and implements setViewModel, which is how FeedbackVM data reaches the views.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import app.login.FeedbackVM;

public abstract class FeedbackBinding extends ViewDataBinding {

    /**
     * The view fields are final and marked non-null: a subclass resolves them once in its
     * constructor and they never change for the life of the binding.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final EditText contactInput;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView itemsView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final TextView tipText;

    @Bindable
    protected FeedbackVM viewModel;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass can
     * register; the views arrive already looked up from the inflated root, so this constructor
     * only stores them.
     */
    protected FeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Space spacer
            , EditText contentInput, EditText contactInput, LinearLayout container, RecyclerView itemsView
            , com.minovo.helper.view.widget.TitleBar titleBar, TextView hintText, TextView submitText
            , TextView countText, EditText titleInput, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.contentInput = contentInput;
        this.contactInput = contactInput;
        this.container = container;
        this.itemsView = itemsView;
        this.titleBar = titleBar;
        this.hintText = hintText;
        this.submitText = submitText;
        this.countText = countText;
        this.titleInput = titleInput;
        this.tipText = tipText;
    }
    /**
     * Abstract, so how a new model (null is allowed) reaches the views is left to the subclass.
     */
    public abstract void setViewModel(@Nullable FeedbackVM ViewModel);

    @Nullable
    public FeedbackVM getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Uses the default component set on DataBindingUtil, which may be null if none was set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only because activity_feedback is a data-binding layout whose binding
        // class extends this type; inflating any other layout id here would fail the cast.
        return (FeedbackBinding) DataBindingUtil.inflate(inflater, com.minovo.helper.R.layout.activity_feedback, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToParent false, so the root is returned detached and
        // the caller must add it to a hierarchy.
        return (FeedbackBinding)DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false, bindingComponent);
    }

    public static FeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that was inflated elsewhere; the layout id lets ViewDataBinding look up the
        // binding class generated for activity_feedback.
        return (FeedbackBinding)bind(bindingComponent, view, com.minovo.helper.R.layout.activity_feedback);
    }
}
