/*
 * Gives typed access to the four text views and the bindable GamePoint of the list_item_commodity
 * layout. The inflate and bind overloads all resolve to that layout, with DataBindingUtil's
 * default component filled in when none is given. Storing a GamePoint and pushing its values into
 * the views is left to the concrete setGamePoint.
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

public abstract class ListItemCommodityBinding extends ViewDataBinding {

  @NonNull
  public final TextView descView;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView awardView;
  @NonNull
  public final TextView priceView;
  /**
   * Returned as is by getGamePoint and null until setGamePoint stores a value.
   */
  @Bindable
  protected GamePoint gamePoint;

  /**
   * Parameter names differ from the fields they fill: desc, name, award and price land in
   * descView, nameView, awardView and priceView, and since all four are TextView a swapped
   * argument still compiles but shows text in the wrong view.
   */
  protected ListItemCommodityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView desc, TextView name, TextView award, TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descView = desc;
    this.nameView = name;
    this.awardView = award;
    this.priceView = price;
  }

  public abstract void setGamePoint(@Nullable GamePoint gamePoint);

  @Nullable
  public GamePoint getGamePoint() {
    return gamePoint;
  }

  @NonNull
  public static ListItemCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when this layout's binding is a ListItemCommodityBinding; otherwise a
    // ClassCastException is thrown here.
    return (ListItemCommodityBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_commodity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attach, so the row gets no layout params from a parent.
    return (ListItemCommodityBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_commodity, null, false, bindingComponent);
  }

  public static ListItemCommodityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemCommodityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemCommodityBinding)bind(bindingComponent, view, R.layout.list_item_commodity);
  }
}
