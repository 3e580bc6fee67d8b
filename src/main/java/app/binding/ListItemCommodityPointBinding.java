/*
 * Gives typed access to the name, price and points views and the bindable GamePoint of the
 * list_item_commodity_point layout. The inflate and bind overloads all resolve to that layout,
 * filling in DataBindingUtil's default component when none is given. Storing a GamePoint and
 * updating the views is left to the concrete setGamePoint.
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
import com.minovo.helper.model.pojo.GamePoint;

public abstract class ListItemCommodityPointBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView priceView;
  @NonNull
  public final TextView pointsView;
  /**
   * Returned as is by getGamePoint and null until setGamePoint stores a value.
   */
  @Bindable
  protected GamePoint gamePoint;

  /**
   * Arguments must come as name, price, points; all three are TextView, so a swapped pair compiles
   * and puts text in the wrong view.
   */
  protected ListItemCommodityPointBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView name, TextView price, TextView points) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = name;
      this.priceView = price;
    this.pointsView = points;
  }

  public abstract void setGamePoint(@Nullable GamePoint gamePoint);

  @Nullable
  public GamePoint getGamePoint() {
    return gamePoint;
  }

  @NonNull
  public static ListItemCommodityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCommodityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if this layout's binding is a ListItemCommodityPointBinding; otherwise
    // it throws ClassCastException.
    return (ListItemCommodityPointBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_commodity_point, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemCommodityPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCommodityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the row gets no layout params from a container.
    return (ListItemCommodityPointBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_commodity_point, null, false, bindingComponent);
  }

  public static ListItemCommodityPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemCommodityPointBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemCommodityPointBinding)bind(bindingComponent, view, R.layout.list_item_commodity_point);
  }
}
