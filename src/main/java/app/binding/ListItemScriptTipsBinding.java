/*
 * Declares the typed handle for the list_item_script_tips layout: two public text views and a
 * bindable AppScript.ScriptOptionsBean that a concrete subclass renders into them. Instances come
 * from an inflate overload, which goes through DataBindingUtil.inflate, or from a bind overload
 * over an existing view. Both fall back to the default DataBindingComponent when none is given.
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
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;

public abstract class ListItemScriptTipsBinding extends ViewDataBinding {
    // UI
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusBadge;

    // setter::ScriptOptionsBean
    @Bindable
    protected AppScript.ScriptOptionsBean scriptOptions;

    /**
     * Subclasses pass in nameText and statusBadge already located in the inflated tree, and both
     * are kept final for the life of the binding.
     */
    protected ListItemScriptTipsBinding(DataBindingComponent component, View root_, int localFieldCount
            , TextView nameText_, TextView statusBadge_) {
        super(component, root_, localFieldCount);
        nameText = nameText_;
        statusBadge = statusBadge_;
    }

    /**
     * The subclass stores the bean in scriptOptions and schedules a rebind. getScriptOptions
     * returns that field directly, even before the views reflect it.
     */
    public abstract void setScriptOptions(@Nullable AppScript.ScriptOptionsBean scriptOptions);

    @Nullable
    public AppScript.ScriptOptionsBean getScriptOptions() {
        return scriptOptions;
    }

    /**
     * With attachToRoot true the row is added to root; with false, root only supplies layout
     * params.
     */
    @NonNull
    public static ListItemScriptTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemScriptTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ListItemScriptTipsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_script_tips, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemScriptTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemScriptTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflation with no parent; the caller attaches the returned root view.
        return (ListItemScriptTipsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_script_tips, null, false, component);
    }

    public static ListItemScriptTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from list_item_script_tips; the cast presumes that layout.
     */
    public static ListItemScriptTipsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ListItemScriptTipsBinding) bind(component, view, R.layout.list_item_script_tips);
    }


}
