/*
 * Shows the account tab: a data-bound header driven by MeViewModel, and a menu list built in
 * onActivityCreated. Menu clicks first pass ensureLoggedIn, then switch on the id constants to
 * open screens or check for updates. EventBus events keep the list current. A ListEvent adds or
 * removes the promotion row, a PropertyChangedEvent of type 2 refreshes the recent-task count and
 * the wallet, and an enabled SettingEvent reloads user info. Most callbacks read the binding
 * created in onCreateView, so they depend on it existing first.
 */
package com.minovo.helper.view.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.util.AppUpdateHelper;
import com.minovo.helper.util.PermissionRequest;
import com.minovo.helper.view.activity.CustomerServiceActivity;
import com.minovo.helper.view.activity.FeedBackActivity;
import com.minovo.helper.view.activity.RecentTaskActivity;
import com.minovo.helper.view.activity.SettingActivity;
import com.minovo.helper.view.activity.WebViewActivity;

import app.account.PropertyManager;
import app.binding.FragmentMeBinding;
import app.event.Events;
import app.event.PropertyChangedEvent;
import app.logging.Logger;
import app.login.MeViewModel;
import app.menu.MenuItem;
import app.promotion.PromotionConfig;

import adapter.BaseListAdapter;
import adapter.SettingMenuAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<MenuItem> {

  /**
   * Ids compared in onItemClick and in the event handlers. The code needs them to be distinct and
   * nothing more.
   */
  private static final int MENU_ID_UPDATE = 16;
  private static final int MENU_ID_FEED_BACK = 32;
  private static final int MENU_ID_RECENT = 51;
  private static final int MENU_ID_PROMOTION = 61;
  private static final int MENU_ID_HELP = 141;

  private FragmentMeBinding userInfoBinding;
  private SettingMenuAdapter menuAdapter;

  @Override
  protected void initImmersionBar() {
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.colorAccent2)
        .navigationBarWithKitkatEnable(false)
        .keyboardEnable(true)
        .init();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view model is attached before the root is returned, because onStart, onDestroy and the
    // click and event handlers all reach it through the binding.
    userInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false);
    userInfoBinding.setViewModel(new MeViewModel(this));

    userInfoBinding.titleBar.setOnLeftBtnClickListener(view ->
        startActivity(new Intent(getActivity(), SettingActivity.class)));
    userInfoBinding.titleBar.setOnRightBtnClickListener(view ->
        startActivity(new Intent(getActivity(), CustomerServiceActivity.class)));
    return userInfoBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ImmersionBar.setStatusBarView(getActivity(), view.findViewById(R.id.top));

    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Releases the view model on fragment destroy, after onDestroyView has already unregistered
    // from EventBus.
    userInfoBinding.getViewModel().onDestroy();
    super.onDestroy();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    menuAdapter = new SettingMenuAdapter(getActivity());
    // Reads the running-task count that HomeFragment stores. A count of 0 gives no subtitle; for
    // example, 2 shows the running-count string. onRcvEvent recomputes both values the same way.
    int amount = (int) PropertyManager.getInstance().getAmount(PropertyManager.RUNNING_TASK_COUNT_ID);
    String subtitle = amount == 0 ? null : getString(R.string._running_count);
    menuAdapter.addItem(new MenuItem(MENU_ID_RECENT, R.drawable.ic_recent_task, getString(R.string.last_task), amount, subtitle,
        true, false));

    // The promotion row appears only if the config has a default promotion. With it, the order is
    // recent, promotion, feedback, help, update.
    boolean defaultPromotion = PromotionConfig.INSTANCE.hasDefaultPromotion();
    if (defaultPromotion) {
      menuAdapter.addItem(new MenuItem(MENU_ID_PROMOTION, R.drawable.ic_item_invitation, getString(R.string.invitation_event), -1,
          getString(R.string.invitation_event_desc), true, true));
    }
    // The !defaultPromotion flag matches what onRcvPromotionEvent later sets through setSelected
    // on the row below the promotion slot.
    menuAdapter.addItem(new MenuItem(MENU_ID_FEED_BACK, R.drawable.ic_item_feed_back, getString(R.string.feedback), null, !defaultPromotion, true));
    menuAdapter.addItem(new MenuItem(MENU_ID_HELP, R.drawable.ic_item_question, getString(R.string.help_center), null, false, true));
    menuAdapter.addItem(new MenuItem(MENU_ID_UPDATE, R.drawable.ic_item_update, getString(R.string.check_update), AppConfig.getDisplayVersion(), false, false));
    menuAdapter.setOnItemClickListener(this);

    userInfoBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
    userInfoBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    userInfoBinding.rvList.setHasFixedSize(true);
    userInfoBinding.rvList.setNestedScrollingEnabled(false);
    userInfoBinding.rvList.setAdapter(menuAdapter);
  }

  @Override
  public void onItemClick(View view, int position, MenuItem menuItem) {
    // Every item, including the update check, needs a logged-in user. A false result aborts the
    // click.
    if (!userInfoBinding.getViewModel().ensureLoggedIn()) {
      return;
    }

    switch (menuItem.itemId) {
      case MENU_ID_UPDATE:
        // getActivity is null while the fragment is detached, so the update check is skipped then.
        if (getActivity() != null) {
          AppUpdateHelper.checkUpdate(getActivity(), true);
        }
        break;

      case MENU_ID_HELP:
        WebViewActivity.startHelpCenter(getActivity());
        break;

      case MENU_ID_FEED_BACK:
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
        break;

      case MENU_ID_PROMOTION:
        WebViewActivity.startPromotion(getActivity());
        break;

      case MENU_ID_RECENT:
        startActivity(new Intent(getActivity(), RecentTaskActivity.class));
        break;

      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the result to PermissionRequest after the superclass has handled it.
    PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.error(tag, "===   onHiddenChanged   ===   " + hidden);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reloads user info every time the fragment starts.
    userInfoBinding.getViewModel().loadUserInfo();
  }

  @Override
  public void onBeforeLoad() {
    super.onBeforeLoad();
    userInfoBinding.getViewModel().loadUserInfo();
    Logger.info(tag, "===   updateData   ===   ");
  }

  @Override
  public void onAfterLoad() {
    super.onAfterLoad();

    Logger.info(tag, "===   onSelectAgain   ===   ");
  }

  // ReceiveMsg
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
  public void onRcvPromotionEvent(Events.ListEvent msg) {
    Logger.info(tag, "CommEvnt.Promotion:" + msg.ids);
    // The current config decides the result, not msg.ids. If a promotion now exists and no row has
    // its id, it is inserted at index 1 and the row pushed to index 2 is deselected. If no
    // promotion exists, its row is removed and the row that moves into its index is selected.
    boolean defaultPromotion = PromotionConfig.INSTANCE.hasDefaultPromotion();
    if (defaultPromotion) {
      boolean exist = false;
      for (int i = 0; i < menuAdapter.getItems().size(); i++) {
        MenuItem tempItem = (MenuItem) menuAdapter.getItem(i);
        if (tempItem.itemId == MENU_ID_PROMOTION) {
          exist = true;
          break;
        }
      }
      if (!exist) {
        menuAdapter.insertItem(1, new MenuItem(MENU_ID_PROMOTION, R.drawable.ic_item_invitation, getString(R.string.invitation_event), -1,
            getString(R.string.invitation_event_desc), true, true));
        MenuItem fb = (MenuItem) menuAdapter.getItem(2);
        if (fb != null) {
          fb.setSelected(false);
          menuAdapter.notifyItemChanged(2);
        }
      }
    } else {
      for (int i = 0; i < menuAdapter.getItems().size(); i++) {
        MenuItem tempItem = (MenuItem) menuAdapter.getItem(i);
        if (tempItem.itemId == MENU_ID_PROMOTION) {
          menuAdapter.removeItemAt(i);
          // After the removal, index i holds the next row. The null check covers the case where
          // the promotion was the last row.
          MenuItem mi = (MenuItem) menuAdapter.getItem(i);
          if (mi != null) {
            mi.setSelected(true);
            menuAdapter.notifyItemChanged(i);
          }
          break;
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRcvEvent(PropertyChangedEvent msg) {
    // Other event types are ignored. Type 2 refreshes the recent-task count, recomputes its
    // subtitle and reloads the wallet.
    if (msg.type == 2) {
      for (int i = 0; i < menuAdapter.getItems().size(); i++) {
        MenuItem tempItem = (MenuItem) menuAdapter.getItem(i);
        if (tempItem.itemId == MENU_ID_RECENT) {
          tempItem.sortOrder = (int) PropertyManager.getInstance().getAmount(PropertyManager.RUNNING_TASK_COUNT_ID);
          tempItem.subtitle = tempItem.sortOrder == 0 ? null : getString(R.string._running_count);
          menuAdapter.notifyItemChanged(i);
          break;
        }
      }
      userInfoBinding.getViewModel().loadWalletInfo();
      userInfoBinding.tvName.requestLayout();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRcvNetWorkEvent(Events.SettingEvent msg) {
    // Only an enabled SettingEvent reloads user info; a disabled one is ignored.
    if (msg.enabled) {
      userInfoBinding.getViewModel().loadUserInfo();
    }
  }
}
