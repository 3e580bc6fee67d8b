/*
 * Runs a paged message list of kind 1 in a pull-to-refresh list, marks tapped items read and opens
 * their web page. setupView must run before any refresh or load callback, because loadPage and
 * finishLoading use the adapter and listView it creates. The page field is shared state between
 * the callbacks and loadPage. A refresh asks for the page after the current one and puts it in
 * front, and a load-more goes back to page 1 and replaces the list. A successful load then takes
 * its page number from the server's page_index.
 */
package app.login;

import android.support.v7.widget.DefaultItemAnimator;

import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.util.StringUtil;
import com.minovo.helper.view.activity.ActivityInfoActivity;
import com.minovo.helper.view.activity.WebViewActivity;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import adapter.ActivityInfoAdapter;

import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.logging.Logger;

import java.util.Collections;

public class ActivityInfoViewModel extends BaseViewModel implements PullRefreshLoadRecyclerView.LoadRefreshListener {

    private final ActivityInfoActivity activityInfoActivity;
    private ActivityInfoAdapter adapter;

    private PullRefreshLoadRecyclerView listView;

    /**
     * Page 0 means nothing has been loaded. Empty or failed loads step the page back, but never
     * below 0.
     */
    private int page = 0;

    private int pageSize = 10;

    public ActivityInfoViewModel(ActivityInfoActivity context) {
        super(context);
        activityInfoActivity = context;
    }

    public void setupView(PullRefreshLoadRecyclerView listView) {

        this.listView = listView;

        this.listView.initLayout();

        this.listView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((DefaultLoadMoreView) this.listView.getLoadMoreView()).hideNoMoreText();

        adapter = new ActivityInfoAdapter(activityInfoActivity);

        adapter.setOnItemClickListener((view, pos, item) -> {
            // Only unread items (status 0) are reported. The local status becomes 1 only after the
            // server answers ok, so a failed report leaves the item unread and the next tap tries
            // again.
            if (item.read_status == 0) {
                addDisposable(ApiService.reportMessageRead(1, item.type_id, item.msg_eid)
                        .subscribe(result -> {
                            if (result.isOk()) {
                                item.read_status = 1;
                            }
                        }, Throwable::printStackTrace)
                );
            }
            // The read report above goes out whether or not the link is present. An empty link
            // only logs a warning and opens nothing.
            if (!StringUtil.isEmptyValue(item.info_url)) {
                WebViewActivity.start(activityInfoActivity, item.info_url, item.title);
            } else {
                Logger.warn("ActivityInfoListAdapter", "资讯链接地址为空！");
            }
        });

        this.listView.setAdapter(adapter);

        this.listView.setLoadRefreshListener(this);

        // The two-argument report is sent once per setupView call; its result is ignored and
        // errors are only printed.
        addDisposable(ApiService.reportMessageRead(1, 0)
                .subscribe(result -> {
                }, Throwable::printStackTrace)
        );
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView refresh) {
        // Requests the page after the current one, for example page 1 becomes a request for page
        // 2, whose items are put in front of the list.
        page++;
        loadPage();
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView load) {
        // Always restarts from page 1, which replaces the whole list.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        addDisposable(ApiService.listMessages(1, pageSize, page)
                .compose(ResponseTransformers.<NotificationListResp>mainThreadSchedulers())
                .subscribe(response -> {
                    // Any of these conditions means there is nothing new to show. Example: the
                    // adapter already holds 20 items and total is 20, so a request for page 3
                    // rolls page back to 2 and only closes the indicator.
                    if (response.data == null || response.data.list == null
                            || response.data.list.isEmpty()
                            || adapter.getItemCount() >= (response.data.total)) {
                        if (page > 0) {
                            page--;
                        }
                        if (listView.isRefreshing()) {
                            listView.finishRefresh(true, true);
                        } else if (listView.isLoadingMore()) {
                            listView.finishLoadMore(true, true);
                        }
                        return;
                    }

                    // The page is reversed in place before it reaches the adapter, so its items
                    // show in the opposite of the server's order.
                    Collections.reverse(response.data.list);

                    // page 1 replaces the list, later pages are put in front of it
                    if (page == 1)
                        adapter.replaceItems(response.data.list);
                    else adapter.prependItems(response.data.list);

                    if (listView.isRefreshing()) {
                        listView.finishRefresh(true, true);
                    } else if (listView.isLoadingMore()) {
                        listView.finishLoadMore(true, true);
                    }

                    // After a page-1 replace, the list is laid out again and scrolled to its last
                    // item. The list is non-empty here because empty pages returned earlier.
                    if (page == 1) {
                        listView.getRecyclerView().requestLayout();
                        listView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
                    }

                    // The server's page_index overrides the local counter, so the next refresh
                    // counts on from that value.
                    page = response.data.page_index;
                }, error -> {
                    // Failure steps the page back, never below 0, and stops the indicator with
                    // false, unlike the success paths.
                    showError(error);
                    if (page > 0) {
                        page--;
                    }
                    finishLoading();
                })
        );
    }

    /**
     * Only one indicator is stopped; a refresh that is running wins over a load-more.
     */
    private void finishLoading() {
        if (listView.isRefreshing()) {
            listView.stopRefresh(false);
        } else if (listView.isLoadingMore()) {
            listView.stopLoadMore(false);
        }
    }
}
