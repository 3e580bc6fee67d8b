/*
 * Runs a paged message list of kind 2 in a pull-to-refresh list and marks tapped items read; a tap
 * does not open anything else. setupView must run before the list calls onRefresh or onLoadMore,
 * since loadPage uses the adapter and listView it creates. The page counter is shared by both
 * callbacks. A refresh asks for the next page and puts it in front, a load-more restarts at page 1
 * and replaces the list, and each success adopts the server's page_index.
 */
package app.login;

import android.support.v7.widget.DefaultItemAnimator;

import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.view.activity.NotificationActivity;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import adapter.NotificationAdapter;

import app.account2.ApiService;
import app.auth.ResponseTransformers;

import java.util.Collections;

public class NotificationViewModel extends BaseViewModel implements PullRefreshLoadRecyclerView.LoadRefreshListener {

    private final NotificationActivity notificationActivity;
    public NotificationViewModel(NotificationActivity context) {
        super(context);
        notificationActivity = context;
    }

    private NotificationAdapter adapter;

    private PullRefreshLoadRecyclerView listView;

    /**
     * Page 0 means nothing has been loaded. The counter is stepped back after empty or failed
     * loads, but never below 0.
     */
    private int page = 0;

    private int pageSize = 10;

    public void setupView(PullRefreshLoadRecyclerView listView) {

        this.listView = listView;

        this.listView.initLayout();

        this.listView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((DefaultLoadMoreView) this.listView.getLoadMoreView()).hideNoMoreText();

        adapter = new NotificationAdapter(notificationActivity);

        // Only items with status 0 are reported. The local status becomes 1 only after the server
        // answers ok, so a failed report is tried again on the next tap.
        adapter.setOnItemClickListener((NotificationAdapter.OnItemClickListener<NotificationListResp.Page.NotificationItem>) (view, pos, item) -> {
            if (item.read_status == 0) {
                addDisposable(ApiService.reportMessageRead(2, item.type_id, item.msg_eid)
                        .subscribe(result -> {
                            if (result.isOk()) {
                                item.read_status = 1;
                            }
                        }, Throwable::printStackTrace)
                );
            }
        });

        this.listView.setAdapter(adapter);

        this.listView.setLoadRefreshListener(this);

        // Sent once per setupView call; the result is ignored and errors are only printed.
        addDisposable(ApiService.reportMessageRead(2, 0)
                .subscribe(result -> {
                }, Throwable::printStackTrace)
        );
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView refresh) {
        // From page 1 this requests page 2, whose items are put in front of the current ones.
        page ++;
        loadPage();
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView load) {
        // Always restarts at page 1, replacing the list.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        addDisposable(ApiService.listMessages(2, pageSize, page)
                .compose(ResponseTransformers.<NotificationListResp>mainThreadSchedulers())
                .subscribe(response -> {
                    // No data, an empty page, or an adapter already holding total items all count
                    // as nothing new. For example, 10 items with total 10 steps page back, say
                    // from 2 to 1, and only closes the indicator.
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

                    // The page is reversed in place, so its items show in the opposite of the
                    // server's order.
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

                    // After a page-1 replace, the list is laid out and scrolled to its last item,
                    // which exists because empty pages returned earlier.
                    if (page == 1) {
                        listView.getRecyclerView().requestLayout();
                        listView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
                    }

                    // The server's index overrides the local count for the next request.
                    page = response.data.page_index;
                }, error -> {
                    // Failure steps the page back, never below 0, and stops the indicator with false.
                    showError(error);
                    if (page > 0) {
                        page--;
                    }
                    finishLoading();
                })
        );
    }

    /**
     * A refresh that is running is stopped in preference to a load-more.
     */
    private void finishLoading() {
        if (listView.isRefreshing()) {
            listView.stopRefresh(false);
        } else if (listView.isLoadingMore()) {
            listView.stopLoadMore(false);
        }
    }
}
