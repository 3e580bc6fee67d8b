/*
 * Shows a grid of apps from ApiService.listGames, filtered by a keyword, with pull-to-refresh and
 * load-more on a PullRefreshLoadRecyclerView and an optional IndexBar. Both refresh and load-more
 * fetch the whole list and replace allApps. filterApps then rebuilds filteredApps from allApps and
 * pushes it to the index bar and the adapter, so allApps is the source and filteredApps is only a
 * view of it. Filtering can be deferred through a main-looper Handler that calls filterApps again
 * later. Tapping an item opens RemoteCanvasLauncher or ChannelListActivity, chosen by
 * AppInfo.isVideo. The index bar is shown only when a section id other than -1 was passed in the
 * arguments.
 */
package com.minovo.helper.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppInfo;
import com.minovo.helper.model.response.GameListResp;
import com.minovo.helper.view.activity.ChannelListActivity;
import com.minovo.helper.view.activity.RemoteCanvasLauncher;
import com.minovo.helper.view.widget.indexbar.widget.IndexBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import app.account2.ApiService;

import app.logging.Logger;

import adapter.IconNameAdapter;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表界面,带索引
 * <p>
 * 带下拉刷新和触底加载更多
 */
public class AppListFragment extends BaseInnerFragment implements PullRefreshLoadRecyclerView.LoadRefreshListener {
    /**
     * 存放类别标题ID
     */
    public static final String SECTION_ID = "SECTION_ID";
    /**
     * 存放类别标题
     */
    public static final String SECTION_TITLE = "SECTION_TITLE";
    /**
     * 默认ID,值为-1
     */
    public static final int DEFAULT_SECTION_ID = -1;


    /**
     * 支持下拉刷新和加载更多的RecyclerView
     */
    private PullRefreshLoadRecyclerView recyclerView;

    /**
     * Grid adapter. Each immediate filterApps pass replaces its items with filteredApps and
     * notifies a full data change.
     */
    private IconNameAdapter adapter;

    /**
     * Index bar beside the grid. It is left GONE when sectionId is the default, and it is given
     * filteredApps on every immediate filter pass.
     */
    private IndexBar indexBar;

    /**
     * Full list from the last successful fetch. Each fetch clears and refills it rather than
     * appending, so a load-more never grows it beyond one response.
     */
    private List<AppInfo> allApps = new ArrayList<>();

    /**
     * Subset of allApps whose names contain keyword. Each immediate filterApps call rebuilds it
     * from scratch.
     */
    private List<AppInfo> filteredApps = new ArrayList<>();

    /**
     * 类别ID
     */
    private int sectionId = DEFAULT_SECTION_ID;

    /**
     * 当前关键字
     */
    private String keyword;

    /**
     * Bound to the main looper, so deferred filtering runs on the UI thread and can touch the
     * adapter and index bar.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(tag, "MainLooper：" + msg);

            super.handleMessage(msg);
            // A delayed message can arrive after the fragment was detached or while it is being
            // removed. It is dropped then, so filtering never touches a fragment that is leaving.
            if (isDetached() || !isAdded() || isRemoving()) {
                return;
            }
            // 61441 is the what value that filterApps posts, so the two must stay equal. The
            // message carries the raw filter string, and filtering reruns with delay 0 so that
            // keyword is recomputed from it.
            switch (msg.what) {
                // 延迟过滤消息
                case 61441:
                    filterApps((String) msg.obj, 0);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the arguments or the key are missing, sectionId stays -1. That hides the index
            // bar and turns updateIndexBarVisibility into a no-op.
            sectionId = args.getInt(SECTION_ID, DEFAULT_SECTION_ID);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcv_apps);
        recyclerView.setLoadRefreshListener(this);
        // The IndexBar setup below casts the recycler's layout manager to GridLayoutManager, so it
        // relies on the manager installed here.
        recyclerView.setGridLayoutManager(4);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        DefaultLoadMoreView loadMoreView = (DefaultLoadMoreView) recyclerView.getLoadMoreView();
        // The cast assumes the widget's load-more footer is a DefaultLoadMoreView.
        loadMoreView.hideNoMoreText();

        adapter = new IconNameAdapter(this.getContext());
        // Items that are not AppInfo are ignored. Video apps open RemoteCanvasLauncher with
        // game_id as both of its first two ids, plus the type and category ids. All other apps
        // open ChannelListActivity with their id, icon and name.
        adapter.setOnItemClickListener((itemView, itemPosition, item) -> {
            if (item instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) item;
                if (appInfo.isVideo()) {
                    RemoteCanvasLauncher.start(AppListFragment.this.getActivity(),
                            appInfo.game_id, appInfo.game_id, appInfo.game_type_id,
                            appInfo.game_category_id);
                } else {

                    ChannelListActivity.start(getContext(), appInfo.getID(),
                            appInfo.game_icon, appInfo.getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        indexBar = view.findViewById(R.id.indext_bar);
        TextView tvHint = view.findViewById(R.id.tv_indext_hint);
        // Connects the index bar to the hint TextView and to the grid's layout manager, with no
        // header rows counted before the items.
        indexBar.setHintTextView(tvHint)
                .setRealIndexEnabled(true)
                .setHeaderCount(0)
                .setLayoutManager((GridLayoutManager) recyclerView.getLayoutManager());

        // Without a section the bar stays GONE. updateIndexBarVisibility also returns early in
        // that case, so nothing shows it later.
        if (sectionId == DEFAULT_SECTION_ID) {
            indexBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        // Only logs and starts no fetch, so the list is filled only when onRefresh or onLoadMore
        // fires.
        Logger.debug(tag, "===   onLazyLoad   ===   ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.error(tag, "===   onHiddenChanged   ===   " + hidden);
    }

    /**
     * 下拉刷新监听回调
     */
    @Override
    public void onRefresh(PullRefreshLoadRecyclerView lrView, RefreshView headView) {
        Logger.debug(tag, "===   onRefresh   ===   ");
        // Passes false so that the refresh header, not the load-more footer, is finished when the
        // result arrives.
        loadAppList(false);
    }

    /**
     * 上拉加载更多监听回调
     */
    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView lrView, LoadMoreView loadMoreView) {
        Logger.debug(tag, "===   onLoadMore   ===  mIsVisible " + isVisibleToUser + " mIsPrepare " + isViewCreated);
        // Calls the same endpoint with no page or offset and replaces allApps with the result
        // instead of appending to it.
        loadAppList(true);
    }

    /**
     * 按关键字过滤应用列表,delayMillis大于0时延迟执行
     */
    public void filterApps(String filter, int delayMillis) {
        // A null or empty filter means no filtering. Otherwise the keyword is upper-cased so the
        // name match below ignores case. The keyword is stored even when the work is deferred, and
        // loadAppList later refilters with it.
        if (TextUtils.isEmpty(filter)) {
            keyword = "";
        } else {
            keyword = filter.toUpperCase();
        }
        // With a positive delay the raw filter is posted to the handler and the call returns.
        // Messages posted earlier are not removed, so each queued one runs when due, and the last
        // one to run sets the result.
        if (delayMillis > 0) {
            Message msg = handler.obtainMessage(61441, filter);
            handler.sendMessageDelayed(msg, delayMillis);
        } else {
            // Example: keyword "QQ" keeps an app named "qq music", because "QQ MUSIC" contains
            // "QQ". Apps with a null name are skipped. An empty keyword copies all of allApps.
            filteredApps.clear();
            if (TextUtils.isEmpty(keyword)) {
                filteredApps.addAll(allApps);
            } else {
                for (AppInfo a : allApps) {
                    String name = a.getName();
                    if (name != null && name.toUpperCase().contains(keyword)) {
                        filteredApps.add(a);
                    }
                }
            }
            // indexBar and adapter are null until onViewCreated, so a filter run before then only
            // updates filteredApps.
            if (indexBar != null) {
                indexBar.setSourceData(filteredApps);
                indexBar.requestLayout();
            }
            if (adapter != null) {
                adapter.replaceItems(filteredApps);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 参数为true时隐藏可见的索引栏,为false时显示隐藏的索引栏
     */
    public void updateIndexBarVisibility(boolean visible) {
        if (sectionId == DEFAULT_SECTION_ID) {
            return;
        }
        // The current state is coded as 0 for VISIBLE and 1 otherwise. Example: visible=true with
        // a VISIBLE bar gives 0 == 0, so the bar turns INVISIBLE. visible=true with an INVISIBLE
        // bar gives 1 != 0, so nothing changes. indexBar must already be set by onViewCreated.
        int visibility = indexBar.getVisibility() == View.VISIBLE ? 0 : 1;
        if (visibility == (visible ? 0 : 1)) {
            indexBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void loadAppList(boolean more) {
        // The request runs on RxJava's io scheduler and delivers on the main thread, so allApps
        // and the views change only on the UI thread.
        ApiService.listGames()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameListResp>() {
                    @Override
                    public void onNext(GameListResp response) {
                        List<AppInfo> list = response.data;
                        // On load-more, a null data list counts as failure and reports no more
                        // items. A non-null list replaces allApps and is refiltered with the
                        // current keyword before the footer is finished.
                        if (more) {
                            if (list != null) {
                                //加载更多成功
                                allApps.clear();
                                allApps.addAll(list);
                                filterApps(keyword, 0);
                                //通知RecyclerView加载更多成功，是否还有更多
                                recyclerView.finishLoadMore(true, true);
                            } else {
                                //通知RecyclerView加载更多失败
                                recyclerView.finishLoadMore(false, false);
                            }
                        } else {
                            // On refresh, a null data list keeps the previous apps, and the header
                            // is still finished as a success.
                            if (list != null) {
                                //刷新成功
                                allApps.clear();
                                allApps.addAll(list);
                                filterApps(keyword, 0);
                            }
                            //通知RecyclerView下拉刷新成功
                            recyclerView.finishRefresh(true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(tag, "getAppInfoList Error", throwable);
                        handleError(throwable);
                        // After the error is shown, the method finishes whichever of header or
                        // footer started this load, reporting failure.
                        if (more) {
                            //通知RecyclerView加载更多失败
                            recyclerView.finishLoadMore(false, true);
                        } else {
                            //通知RecyclerView下拉刷新失败
                            recyclerView.finishRefresh(false, true);
                        }
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                        // Adding the subscription to subscriptions lets onDestroy dispose it,
                        // which stops callbacks once the fragment is destroyed.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
