/*
 * Declares the typed handle for the list_item_settings_text layout, which exposes one TextView and
 * no bindable data. Callers create it through an inflate overload, backed by
 * DataBindingUtil.inflate, or attach it to an existing view with bind. Each overload uses the
 * default DataBindingComponent unless another is given.
 */
package app.binding;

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

public abstract class ListItemSettingsTextBinding extends ViewDataBinding {
    /**
     * The row's single exposed view, located in the inflated tree by the subclass and fixed for
     * the binding's life.
     */
    @NonNull
    public final TextView titleText;

    protected ListItemSettingsTextBinding(DataBindingComponent component, View root_, int localFieldCount
            , TextView titleText_) {
        super(component, root_, localFieldCount);
        titleText = titleText_;
    }

    @NonNull
    public static ListItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params.
        return (ListItemSettingsTextBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_settings_text, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflation with no parent; the caller attaches the returned root view.
        return (ListItemSettingsTextBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_settings_text, null, false, component);
    }

    public static ListItemSettingsTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from list_item_settings_text; the cast presumes that layout.
     */
    public static ListItemSettingsTextBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ListItemSettingsTextBinding) bind(component, view, R.layout.list_item_settings_text);
    }
}
