/*
 * Gives typed access to the nine views and the bindable Task of the list_item_home_task layout.
 * The inflate and bind overloads all resolve to that layout, filling in DataBindingUtil's default
 * component when none is given. Writing a Task's values into the views is left to the concrete
 * setTask.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;

public abstract class ListItemHomeTaskBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView iconView;
  @NonNull
  public final View borderLineView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView descView;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView priceView;
  @NonNull
  public final TextView statusView;
  @NonNull
  public final TextView rewardView;
  /**
   * Returned as is by getTask and null until setTask stores a Task.
   */
  @Bindable
  protected Task task;

  /**
   * Arguments arrive as icon, border line, then title, desc, name, subtitle, price, status and
   * reward; those last seven are all TextView, so a swapped pair compiles and shows text in the
   * wrong view.
   */
  protected ListItemHomeTaskBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView icon, View borderLine,
      TextView title, TextView desc, TextView name,
      TextView subtitle, TextView price, TextView status, TextView reward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = icon;
    this.borderLineView = borderLine;
    this.titleView = title;
    this.descView = desc;
    this.nameView = name;
    this.subtitleView = subtitle;
    this.priceView = price;
    this.statusView = status;
    this.rewardView = reward;
  }

  /**
   * getTask only returns the task field, so an implementation has to store its argument there for
   * the getter to see it.
   */
  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return task;
  }

  @NonNull
  public static ListItemHomeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemHomeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the layout's binding is a ListItemHomeTaskBinding; otherwise it
    // throws ClassCastException.
    return (ListItemHomeTaskBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_home_task, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemHomeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemHomeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attach, so the row gets no layout params from a container.
    return (ListItemHomeTaskBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_home_task, null, false, bindingComponent);
  }

  public static ListItemHomeTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ListItemHomeTaskBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemHomeTaskBinding)bind(bindingComponent, view, R.layout.list_item_home_task);
  }
}
