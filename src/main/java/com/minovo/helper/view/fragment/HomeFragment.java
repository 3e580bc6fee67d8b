/*
 * Drives the home tab. It inflates a pull-to-refresh list and builds three skeleton loaders. It
 * then sends three independent home requests (banner, hot video apps, hot game apps), and each one
 * fills HomeAdapter. User task data is loaded separately and sets the adapter's current task.
 * Every successful response goes through hideSkeletons, which also ends any refresh or load-more
 * animation. A failure only ends those animations, so the loaders stay in place. Once
 * hideSkeletons has run, skeletonLoaderC is null, and onBeforeLoad and onAfterLoad read that to
 * choose between reloading and scrolling to the top.
 */
package com.minovo.helper.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bn.c_2;
import bn.e_2;
import bn.i_2;

import com.gyf.barlibrary.ImmersionBar;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Property;
import com.minovo.helper.util.NetworkUtil;
import com.minovo.helper.util.TaskManager;
import com.minovo.helper.util.TaskNavigator;
import com.minovo.helper.view.activity.CustomerServiceActivity;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import app.account.PropertyManager;
import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.event.Events;
import app.logging.Logger;
import app.promotion.SessionHolder;

import adapter.HomeAdapter;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements PullRefreshLoadRecyclerView.LoadRefreshListener {

  private PullRefreshLoadRecyclerView refreshRecyclerView;
  private HomeAdapter homeAdapter;

  private View skeletonViewA;
  private View skeletonViewB;

  /**
   * Built in onViewCreated. hideSkeletons calls b() on each loader once and then nulls the field,
   * so a null loader means the first successful response has already arrived.
   */
  private i_2 skeletonLoaderA;
  private i_2 skeletonLoaderB;
  private c_2 skeletonLoaderC;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home2, container, false);
  }

  @Override
  protected void initImmersionBar() {
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.colorAccent2)
        .navigationBarWithKitkatEnable(false)
        .keyboardEnable(true)
        .init();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Gives ImmersionBar the top view to use with the status bar styled in initImmersionBar.
    ImmersionBar.setStatusBarView(getActivity(), view.findViewById(R.id.top));

    ((TitleBar) view.findViewById(R.id.fl_title_bar))
        .setOnRightBtnClickListener(v ->
            startActivity(new Intent(getActivity(), CustomerServiceActivity.class)));

    refreshRecyclerView = view.findViewById(R.id.rcv_home);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    ((DefaultLoadMoreView) refreshRecyclerView.getLoadMoreView()).hideNoMoreText();
    refreshRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    // Routes pull-to-refresh and load-more gestures to onRefresh and onLoadMore below.
    refreshRecyclerView.setLoadRefreshListener(this);

    // Must exist before skeletonLoaderC is built, because that builder takes this adapter.
    homeAdapter = new HomeAdapter(getActivity());
    homeAdapter.setListener(TaskNavigator.INSTANCE);

    skeletonViewA = view.findViewById(R.id.view_for_skeleton_a);
    skeletonLoaderA = e_2.a(skeletonViewA)
        .a(R.layout.fragment_home_skeleton_a)
        .a(true)
        .b(R.color.dark_transparent)
        .d(20)
        .c(1000)
        .a();

    skeletonViewB = view.findViewById(R.id.view_for_skeleton_b);
    skeletonLoaderB = e_2.a(skeletonViewB)
        .a(R.layout.fragment_home_skeleton_b)
        .a(true)
        .b(R.color.dark_transparent)
        .d(20)
        .c(1000)
        .a();

    skeletonLoaderC = e_2.a(refreshRecyclerView.getRecyclerView())
        .a(homeAdapter)
        .e(R.layout.fragment_home_skeleton_c)
        .a(true)
        .a(5)
        .c(R.color.dark_transparent)
        .d(20)
        .b(1000)
        .b(true)
        .a();

    // Only the home lists load here; user task data loads from onResume, which also runs on first
    // display.
    loadHomeData();

    // Registered after the view fields are set, because onRcvNetWorkEvent calls reload, which uses
    // refreshRecyclerView and homeAdapter.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroyView() {
    // Unregistering before super means no SettingEvent can reach reload once the view is being
    // torn down.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so the current task and the running-task count are refreshed when the
    // user returns from another screen.
    loadUserData();

    if (SessionHolder.SessionCache.isValid()) {
      SessionHolder.SessionCache.clear();
    }
  }

  /**
   * Sends all four requests again. Pull-to-refresh, an enabled SettingEvent and onBeforeLoad all
   * use it.
   */
  public void reload() {
    loadHomeData();
    loadUserData();
  }

  private void loadHomeData() {
    // The three requests finish in any order. The first success removes the placeholders, and
    // later successes find the loaders already null.
    addDisposable(ApiService.getHomeBanner()
        .compose(ResponseTransformers.mainThreadSchedulers())
        .subscribe(resp -> {
          homeAdapter.setBanners(resp);
          hideSkeletons();
        }, e -> {
          // On error the placeholders stay up, and only the refresh or load-more animation is
          // stopped.
          handleError(e);
          finishRefreshing();
        }));

    addDisposable(ApiService.getHotVideoApps()
        .compose(ResponseTransformers.mainThreadSchedulers())
        .subscribe(recommend -> {
          homeAdapter.setVideos(recommend);
          hideSkeletons();
        }, e -> {
          handleError(e);
          finishRefreshing();
        }));

    addDisposable(ApiService.getHotGameApps()
        .compose(ResponseTransformers.mainThreadSchedulers())
        .subscribe(resp -> {
          // The game response is unwrapped through data, while banners and videos pass the whole
          // response to the adapter.
          homeAdapter.setGames(resp.data);
          hideSkeletons();
        }, e -> {
          handleError(e);
          finishRefreshing();
        }));
  }

  private void loadUserData() {
    // When logged out, the task is cleared and a Property with the running-task id is stored
    // without setting amount. Readers of that count then see the new object's default.
    if (!AppPreferences.INSTANCE.isLoggedIn()) {
      Logger.warn(tag, "user is not login...");
      homeAdapter.setTask(null);
      TaskManager.INSTANCE.parseTasks(null);
      Property property = new Property();
      property.item_id = PropertyManager.RUNNING_TASK_COUNT_ID;    //-4 进行中的任务
      PropertyManager.getInstance().putProperty(property);
      return;
    }

    // The type 1 list is parsed and counted on a background thread. If it is null or empty, the
    // chain switches to a type 2 request. For example, 3 items store amount 3 and the adapter
    // shows the first of them. With 0 items, amount is left at its default and the first type 2
    // item is shown, if there is one.
    addDisposable(ApiService.listByType(1)
        .compose(ResponseTransformers.backgroundSchedulers())
        .flatMap(resp -> {
          // parseTasks always receives the type 1 data, even when it is null or empty, before any
          // fallback.
          TaskManager.INSTANCE.parseTasks(resp.data);
          if (resp.data == null || resp.data.isEmpty()) {    //没有 进行中的 任务
            Property property = new Property();
            property.item_id = PropertyManager.RUNNING_TASK_COUNT_ID;    //-4 进行中的任务
            PropertyManager.getInstance().putProperty(property);
            return ApiService.listByType(2);
          }
          //有进行中的任务
          Property property = new Property();
          property.item_id = PropertyManager.RUNNING_TASK_COUNT_ID;    //-4 进行中的任务
          property.amount = resp.data.size();
          PropertyManager.getInstance().putProperty(property);
          return Observable.just(resp);
        })
        .compose(ResponseTransformers.mainThreadSchedulers())
        .subscribe(resp -> {
          // Only the first task is shown; a null or empty list clears the task.
          if (resp.data != null && !resp.data.isEmpty()) {
            homeAdapter.setTask(resp.data.get(0));
          } else {
            homeAdapter.setTask(null);
          }
          hideSkeletons();
        }, e -> {
          handleError(e);
          finishRefreshing();
        }));
  }

  /**
   * Safe to call many times: each loader is handled only while it is non-null.
   */
  private void hideSkeletons() {
    finishRefreshing();
    if (skeletonLoaderA != null) {
      skeletonLoaderA.b();
      skeletonLoaderA = null;
      // Views A and B are separate placeholder hosts and are removed from layout. Loader C has no
      // host view of its own, so the recycler view stays visible.
      skeletonViewA.setVisibility(View.GONE);
    }
    if (skeletonLoaderB != null) {
      skeletonLoaderB.b();
      skeletonLoaderB = null;
      skeletonViewB.setVisibility(View.GONE);
    }
    if (skeletonLoaderC != null) {
      skeletonLoaderC.b();
      skeletonLoaderC = null;
    }
  }

  /**
   * Each finish call runs only when its state is active, so calling this while idle does nothing.
   */
  private void finishRefreshing() {
    // Normally finish loading.
    if (refreshRecyclerView.isLoadingMore()) {
      refreshRecyclerView.finishLoadMore(true, true);
    }

    // Normally finish refreshing.
    if (refreshRecyclerView.isRefreshing()) {
      refreshRecyclerView.finishRefresh(true, true);
    }
  }

  // ReceiveMsg
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRcvNetWorkEvent(Events.SettingEvent msg) {
    if (msg.enabled) {
      reload();
    }
  }

  @Override
  public void onBeforeLoad() {
    super.onBeforeLoad();
    if (skeletonLoaderC != null) {
      // Reloads only before any success (loader C still set), when NetworkUtil.pingOk is true and
      // no load is already running.
      if (NetworkUtil.pingOk && !refreshRecyclerView.isLoading()) {
        reload();
      }
    }
  }

  @Override
  public void onAfterLoad() {
    super.onAfterLoad();
    // After content has loaded, this returns the list to its top item.
    if (skeletonLoaderC == null) {
      refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }
  }

  @Override
  public void onRefresh(PullRefreshLoadRecyclerView refreshRecyclerView, RefreshView refreshView) {
    Logger.warn(tag, "onRefresh isRefreshing():" + this.refreshRecyclerView.isRefreshing());
    reload();
  }

  @Override
  public void onLoadMore(PullRefreshLoadRecyclerView refreshRecyclerView, LoadMoreView loadMoreView) {
    Logger.debug(tag, "onLoadMore isLoading():" + this.refreshRecyclerView.isLoading());

    // Home data has no paging, so load-more ends at once. During a refresh it is left for
    // finishRefreshing, which ends both.
    if (!this.refreshRecyclerView.isRefreshing()) {
      this.refreshRecyclerView.finishLoadMore(true, true);
    }
  }

}
