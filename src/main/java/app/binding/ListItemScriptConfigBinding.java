/*
 * Declares the typed handle for the list_item_script_config layout: five public view references
 * plus a bindable ScriptConfig slot that a concrete subclass fills and renders. Callers get an
 * instance from an inflate overload, which goes through DataBindingUtil.inflate, or from a bind
 * overload over an existing view, which goes through ViewDataBinding's static bind. Each overload
 * uses the default DataBindingComponent unless one is passed. After that, setScriptConfig hands
 * the data in and getScriptConfig reads back whatever was last stored.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.ScriptConfig;

/**
 * Script Config List Item Binding
 */
public abstract class ListItemScriptConfigBinding extends ViewDataBinding {
    // UI
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final TextView saveTimeText;

    // setter::ScriptConfig
    @Bindable
    protected ScriptConfig scriptConfig;

    /**
     * Only subclasses construct this. The five views arrive already located in the inflated tree
     * and are kept in final fields, while localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected ListItemScriptConfigBinding(DataBindingComponent component, View root_, int localFieldCount
            , ImageView editIcon_, ImageView deleteIcon_, TextView nameText_, TextView buttonText_, TextView saveTimeText_) {
        super(component, root_, localFieldCount);
        editIcon = editIcon_;
        deleteIcon = deleteIcon_;
        nameText = nameText_;
        buttonText = buttonText_;
        saveTimeText = saveTimeText_;
    }

    /**
     * The subclass stores the value in scriptConfig, which getScriptConfig returns directly, so
     * the getter can be ahead of what the views show until the next rebind runs.
     */
    public abstract void setScriptConfig(@Nullable ScriptConfig scriptConfig);

    @Nullable
    public ScriptConfig getScriptConfig() {
        return scriptConfig;
    }

    /**
     * Shortcut that supplies DataBindingUtil's default component. When attachToRoot is true the
     * new row is added to root; otherwise root only supplies layout params.
     */
    @NonNull
    public static ListItemScriptConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemScriptConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ListItemScriptConfigBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_script_config, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemScriptConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent, so the caller must attach the returned root view itself.
     */
    @NonNull
    public static ListItemScriptConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ListItemScriptConfigBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_script_config, null, false, component);
    }

    public static ListItemScriptConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from list_item_script_config; the cast assumes the view came
     * from that layout.
     */
    public static ListItemScriptConfigBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ListItemScriptConfigBinding) bind(component, view, R.layout.list_item_script_config);
    }
}
