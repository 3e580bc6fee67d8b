/*
 * Holds typed references to the views of the activity_commodity layout plus the CommodityViewModel
 * bound to them. Instances come from the static inflate overloads, which inflate that layout, or
 * from the bind overloads, which wrap a view already inflated from it. Each overload routes
 * through DataBindingUtil and uses the default binding component unless one is passed. Setting the
 * model is left to a subclass, while getViewModel returns the stored field.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import app.login.CommodityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;

public abstract class CommodityActivityBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final Space spacer;
    @NonNull
    public final View divider;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView brandText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView stockText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView sellerText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View bottomBar;
    @Bindable
    protected CommodityViewModel mViewModel;

    /**
     * Takes views the subclass has already looked up; _localFieldCount sizes the base class's
     * table of observable registrations, so it must cover every registration id the subclass uses.
     */
    protected CommodityActivityBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount
            , ConstraintLayout rootLayout
            , ImageView backImage
            , RecyclerView recyclerView
            , SimpleDraweeView coverImage
            , Space spacer
            , View divider
            , TitleBar titleBar
            , FrameLayout container
            , TextView nameText
            , TextView brandText
            , TextView priceText
            , TextView originalPriceText
            , TextView stockText
            , TextView descriptionText
            , TextView sellerText
            , TextView timeText
            , View bottomBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.coverImage = coverImage;
        this.spacer = spacer;
        this.divider = divider;
        this.titleBar = titleBar;
        this.container = container;
        this.nameText = nameText;
        this.brandText = brandText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.stockText = stockText;
        this.descriptionText = descriptionText;
        this.sellerText = sellerText;
        this.timeText = timeText;
        this.bottomBar = bottomBar;
    }

    /**
     * Concrete bindings decide which dirty bits a new model sets and when to rebind; the
     * annotation permits null.
     */
    public abstract void setViewModel(@Nullable CommodityViewModel viewModel);
    /**
     * Returns null until a model has been stored.
     */
    @Nullable
    public CommodityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the process-wide default component; attachToRoot behaves as in
     * LayoutInflater.inflate, adding the new tree to root only when true.
     */
    @NonNull
    public static CommodityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every attaching overload ends here and names activity_commodity, which is why the cast to
     * this type holds.
     */
    @NonNull
    public static CommodityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (CommodityActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_commodity, root, attachToRoot, component);
    }
    @NonNull
    public static CommodityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Parentless variant: nothing is attached and no container is used to resolve the root's
     * layout parameters.
     */
    @NonNull
    public static CommodityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (CommodityActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_commodity, null, false, component);
    }
    /**
     * Wraps an existing view instead of inflating a new one, using the default component.
     */
    public static CommodityActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is expected to come from activity_commodity; the layout id passed to the base bind
     * selects which binding class is built for it.
     */
    public static CommodityActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (CommodityActivityBinding)bind(component, view, R.layout.activity_commodity);
    }
}
