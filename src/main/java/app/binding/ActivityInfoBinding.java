/*
 * Gives typed access to the views and bindable model of the activity_activity_info layout. Every
 * inflate and bind overload resolves to that one layout resource, and the overloads without a
 * DataBindingComponent pass DataBindingUtil's default component. A concrete subclass supplies
 * setActivityInfo, which is where storing a model turns into view updates.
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

import app.login.ActivityInfoViewModel;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

public abstract class ActivityInfoBinding extends ViewDataBinding {

  @NonNull
  public final PullRefreshLoadRecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
  /**
   * Returned as is by getActivityInfo; it stays null until an implementation of setActivityInfo
   * stores a model here.
   */
  @Bindable
  protected ActivityInfoViewModel activityInfo;

  protected ActivityInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PullRefreshLoadRecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
      this.titleBar = titleBar;
    }

  public abstract void setActivityInfo(@Nullable ActivityInfoViewModel activityInfo);

  @Nullable
  public ActivityInfoViewModel getActivityInfo() {
    return activityInfo;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast succeeds only if the binding DataBindingUtil builds for
    // R.layout.activity_activity_info is an ActivityInfoBinding; any other binding type fails here
    // with a ClassCastException.
    return (ActivityInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_activity_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root view gets no layout params
    // from a container; use the ViewGroup overload when the parent is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_activity_info, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new
   * tree.
   */
  public static ActivityInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityInfoBinding)bind(bindingComponent, view, R.layout.activity_activity_info);
  }
}
