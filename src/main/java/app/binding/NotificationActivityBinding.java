/*
 * Declares typed handles for the activity_notification layout's list and title bar plus its
 * view-model variable, and static factories that produce them. Each inflate and bind overload
 * passes R.layout.activity_notification to DataBindingUtil, which returns the concrete subclass;
 * callers then use rcvInfos, titleBar and setViewModel. Overloads without a DataBindingComponent
 * pass DataBindingUtil's default component.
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

import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import app.login.NotificationViewModel;

public abstract class NotificationActivityBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PullRefreshLoadRecyclerView rcvInfos;
    @NonNull
    public final TitleBar titleBar;
    // variables
    @Bindable
    protected NotificationViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers;
     * NotificationBindingImpl passes 0.
     */
    protected NotificationActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PullRefreshLoadRecyclerView rcvInfos
        , TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.rcvInfos = rcvInfos;
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(@Nullable NotificationViewModel viewModel);
    @Nullable
    public NotificationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the returned root is detached, and layout params
        // from a parent are not applied.
        return (NotificationActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_notification, null, false, bindingComponent);
    }
    public static NotificationActivityBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NotificationActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationActivityBinding)bind(bindingComponent, view, R.layout.activity_notification);
    }
}
