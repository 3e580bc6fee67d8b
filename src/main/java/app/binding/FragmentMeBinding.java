/*
 * Abstract base for the fragment_me binding: it holds seventeen views of that layout, among them a
 * RecyclerView, a SimpleDraweeView and a TitleBar, together with the MeViewModel a subclass binds
 * to them. Static inflate and bind helpers create or attach the binding through DataBindingUtil,
 * using the default component unless one is passed. Callers get the binding from one of these
 * helpers and then hand over the model with setViewModel.
 */
package app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.MeViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;

public abstract class FragmentMeBinding extends ViewDataBinding {

    /**
     * The subclass writes this field in setViewModel and getViewModel returns it; it stays null
     * until a model is set.
     */
    @Bindable
    protected MeViewModel mViewModel;

    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final RecyclerView rvList;
    /**
     * SimpleDraweeView is a Fresco view, and Fresco must be initialized before this layout is
     * inflated, or inflation fails.
     */
    @NonNull
    public final SimpleDraweeView sdvAvatar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvFans;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvTask;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final View viewBottom;

    @Nullable
    public MeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only assigns the views, in the order given; there are seventeen parameters after
     * localFieldCount, so callers must keep that order exactly.
     */
    protected FragmentMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivSetting
        , LinearLayout layoutHeader
        , LinearLayout layoutContent
        , RecyclerView rvList
        , SimpleDraweeView sdvAvatar
        , TitleBar titleBar
        , View viewDivider
        , TextView tvName
        , TextView tvLevel
        , TextView tvFollow
        , TextView tvFans
        , TextView tvLike
        , TextView tvTask
        , TextView tvCoin
        , TextView tvCollect
        , TextView tvVersion
        , View viewBottom
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.ivSetting = ivSetting;
        this.layoutHeader = layoutHeader;
        this.layoutContent = layoutContent;
        this.rvList = rvList;
        this.sdvAvatar = sdvAvatar;
        this.titleBar = titleBar;
        this.viewDivider = viewDivider;
        this.tvName = tvName;
        this.tvLevel = tvLevel;
        this.tvFollow = tvFollow;
        this.tvFans = tvFans;
        this.tvLike = tvLike;
        this.tvTask = tvTask;
        this.tvCoin = tvCoin;
        this.tvCollect = tvCollect;
        this.tvVersion = tvVersion;
        this.viewBottom = viewBottom;
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated
        // view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of DataBindingUtil.inflate, which throws if the binding made for
        // fragment_me is not a FragmentMeBinding.
        return (FragmentMeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the fragment or other caller must
        // place the returned root view itself.
        return (FragmentMeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_me, null, false, bindingComponent);
    }
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that was already inflated from fragment_me instead of inflating a new one;
        // the same cast rule applies.
        return (FragmentMeBinding)bind(bindingComponent, view, R.layout.fragment_me);
    }

    /**
     * Each subclass decides how a newly set model is stored and when its views are refreshed.
     */
    public abstract void setViewModel(@Nullable MeViewModel ViewModel);

}
