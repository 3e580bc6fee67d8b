/*
 * Gives typed access to the views and the bindable GameSearchItem of the list_item_home_game
 * layout. Nine views are exposed, including a plain View border line, the launch button and a
 * SimpleDraweeView icon, and the inflate and bind overloads all resolve to that one layout with
 * DataBindingUtil's default component when none is given. Copying the item's values into views is
 * left to the concrete setGameInfo.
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
import com.minovo.helper.model.response.GameSearchResp;

public abstract class ListItemHomeGameBinding extends ViewDataBinding {

  /**
   * Typed as View rather than TextView, so only generic View calls are available on it.
   */
  @NonNull
  public final View borderLineView;
  @NonNull
  public final TextView launchButton;
  @NonNull
  public final SimpleDraweeView iconView;
  @NonNull
  public final TextView gameDescView;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView showMoreView;
  @NonNull
  public final TextView runTimesView;
  @NonNull
  public final TextView gamePointTipView;
    @NonNull
    public final TextView freeTipView;
  /**
   * Returned as is by getGameInfo and null until setGameInfo stores an item.
   */
  @Bindable
  protected GameSearchResp.GameSearchItem gameInfo;

  /**
   * Parameter order differs from field order: after icon come desc, name, showMore, then
   * gamePointTipView, freeTipView and runTimesView. Seven of these are TextView, so a subclass
   * that passes two in the wrong place still compiles and shows text in the wrong view.
   */
  protected ListItemHomeGameBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View borderLine, TextView launchButton, SimpleDraweeView icon,
      TextView desc, TextView name, TextView showMore,
      TextView gamePointTipView, TextView freeTipView, TextView runTimesView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderLineView = borderLine;
    this.launchButton = launchButton;
    this.iconView = icon;
    this.gameDescView = desc;
    this.nameView = name;
    this.showMoreView = showMore;
    this.gamePointTipView = gamePointTipView;
      this.freeTipView = freeTipView;
    this.runTimesView = runTimesView;
  }

  public abstract void setGameInfo(@Nullable GameSearchResp.GameSearchItem gameInfo);

  @Nullable
  public GameSearchResp.GameSearchItem getGameInfo() {
    return gameInfo;
  }

  @NonNull
  public static ListItemHomeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemHomeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the layout's binding is a ListItemHomeGameBinding; otherwise it
    // throws ClassCastException.
    return (ListItemHomeGameBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_home_game, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemHomeGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemHomeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attach: the row gets no layout params from a container.
    return (ListItemHomeGameBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_home_game, null, false, bindingComponent);
  }

  public static ListItemHomeGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemHomeGameBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemHomeGameBinding)bind(bindingComponent, view, R.layout.list_item_home_game);
  }
}
