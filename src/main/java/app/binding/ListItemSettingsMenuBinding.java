/*
 * Declares the typed handle for the list_item_settings_menu layout: eleven public views of a
 * settings row and two bindable slots, a MenuItem and a View named clickTarget, which a concrete
 * subclass stores and renders. Instances come from an inflate overload through
 * DataBindingUtil.inflate or from a bind overload over an existing view. Each uses the default
 * DataBindingComponent unless one is passed. The getters return whatever the subclass last stored,
 * whether or not the views have been refreshed yet.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import app.menu.MenuItem;

public abstract class ListItemSettingsMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    /**
     * Row data: the subclass maps its flags, texts and sortOrder onto the visibility, text and
     * color of the views.
     */
    @Bindable
    protected MenuItem menuItem;
    /**
     * Held alongside the menu item; it is set and read through setClickTarget and getClickTarget.
     */
    @Bindable
    protected View clickTarget;

    /**
     * The subclass supplies every view reference from the inflated tree, and each is fixed for the
     * binding's life. avatarImage is a Fresco SimpleDraweeView rather than a plain ImageView.
     */
    protected ListItemSettingsMenuBinding(DataBindingComponent component, View root_, int localFieldCount
            , ImageView iconView_, View badgeView_, TextView titleText_, TextView subtitleText_
            , RelativeLayout contentLayout_, TextView summaryText_, View dividerView_, TextView descriptionText_
            , SimpleDraweeView avatarImage_, TextView valueText_, TextView hintText_) {
        super(component, root_, localFieldCount);
        iconView = iconView_;
        badgeView = badgeView_;
        titleText = titleText_;
        subtitleText = subtitleText_;
        contentLayout = contentLayout_;
        summaryText = summaryText_;
        dividerView = dividerView_;
        descriptionText = descriptionText_;
        avatarImage = avatarImage_;
        valueText = valueText_;
        hintText = hintText_;
    }

    /**
     * The subclass stores the item and schedules a rebind of the row.
     */
    public abstract void setMenuItem(@Nullable MenuItem menuItem);

    /**
     * Abstract setter for clickTarget; the subclass decides whether it affects any view.
     */
    public abstract void setClickTarget(@Nullable View clickTarget);

    @Nullable
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Nullable
    public View getClickTarget() {
        return clickTarget;
    }

    /**
     * With attachToRoot true the row is added to root; with false, root only supplies layout
     * params.
     */
    @NonNull
    public static ListItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ListItemSettingsMenuBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_settings_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflation with no parent; the caller adds the returned root view to a parent.
        return (ListItemSettingsMenuBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_settings_menu, null, false, component);
    }

    public static ListItemSettingsMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from list_item_settings_menu; the cast presumes that layout.
     */
    public static ListItemSettingsMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ListItemSettingsMenuBinding) bind(component, view, R.layout.list_item_settings_menu);
    }
}
