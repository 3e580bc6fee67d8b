/*
 * Declares the typed handle for the list_item_script layout: a RatingBar and three TextViews for
 * one script row, a bindable AppScript slot, and static factories. Each inflate and bind overload
 * passes R.layout.list_item_script to the library, which returns the concrete subclass that
 * implements setScript and fills the views.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;

public abstract class ScriptItemBinding extends ViewDataBinding {

    /**
     * Holds the last script set. It is read by getScript and by the subclass on each rebind, and
     * null is allowed.
     */
    @Bindable protected AppScript mScript;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView tvScriptName;
    @NonNull
    public final TextView tvUpdateTime;
    @NonNull
    public final TextView tvUser;

    /**
     * The views are positional and three share the TextView type, so the subclass must match this
     * order exactly.
     */
    protected ScriptItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RatingBar ratingBar
        , TextView tvScriptName
        , TextView tvUpdateTime
        , TextView tvUser
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ratingBar = ratingBar;
        this.tvScriptName = tvScriptName;
        this.tvUpdateTime = tvUpdateTime;
        this.tvUser = tvUser;
    }
    public abstract void setScript(@Nullable AppScript Script);
    @Nullable
    public AppScript getScript() {
        return mScript;
    }

    /**
     * Uses the default component from DataBindingUtil, so binding adapters registered app-wide
     * apply.
     */
    @NonNull
    public static ScriptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScriptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ScriptItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_script, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScriptItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so parent layout params are not applied and
     * the caller must add the view.
     */
    @NonNull
    public static ScriptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ScriptItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_script, null, false, bindingComponent);
    }
    public static ScriptItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from list_item_script.
     */
    public static ScriptItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ScriptItemBinding)bind(bindingComponent, view, R.layout.list_item_script);
    }
}
