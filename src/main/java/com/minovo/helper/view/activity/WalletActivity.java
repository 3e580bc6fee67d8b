/*
 * Shows paged trade records for whichever of two tabs is selected: cash or game points. The cash
 * tab's selected flag decides which endpoint loadPage calls. Switching tabs or pulling to refresh
 * reloads from page 1, and reaching the bottom loads page + 1. pageLoad and page tie each response
 * to the request that asked for it.
 */
package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.response.BillRecordResp;
import com.minovo.helper.model.response.BillRecordResp.BillRecordData.BillRecordItem;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;

import adapter.BaseListAdapter;
import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.binding.ListItemTradeRecordBinding;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 钱包：交易记录，分现金记录（transaction_record/cash）与游戏点记录（transaction_record/coin），
 * 滚到底部加载下一页。
 */
public class WalletActivity extends BaseActivity implements PullRefreshLoadRecyclerView.LoadRefreshListener {

    /**
     * Rows per requested page; the end check compares the loaded rows with the server's total, not
     * with this value.
     */
    private static final int PAGE_SIZE = 20;

    private TextView cashTab;
    private TextView coinTab;
    private TextView emptyText;
    private TradeRecordAdapter adapter;
    private PullRefreshLoadRecyclerView records;
    /**
     * The last page loaded on the selected tab.
     */
    private int page = 0;
    /**
     * The page request in flight; a newer one (a tab switch, the footer's load of an empty list)
     * replaces it, so no page is added twice.
     */
    private Disposable pageLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);
        cashTab = findViewById(R.id.tv_cash_records);
        coinTab = findViewById(R.id.tv_coin_records);
        emptyText = findViewById(R.id.tv_empty);
        records = findViewById(R.id.rcv_records);
        records.setLoadRefreshListener(this);
        adapter = new TradeRecordAdapter();
        records.setAdapter(adapter);

        // Both tabs share one flow; they differ only in which tab ends up selected.
        cashTab.setOnClickListener(this::showCashRecords);
        coinTab.setOnClickListener(this::showCoinRecords);
        // The cash records show first.
        showCashRecords(cashTab);
    }

    void showCashRecords(View view) {
        cashTab.setSelected(true);
        coinTab.setSelected(false);
        // The old tab's rows are cleared at once, before the first page of the new tab arrives.
        adapter.clearItems();
        loadPage(1);
    }

    void showCoinRecords(View view) {
        cashTab.setSelected(false);
        coinTab.setSelected(true);
        adapter.clearItems();
        loadPage(1);
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView refreshView) {
        // A pull-to-refresh restarts at page 1, which replaces the list.
        loadPage(1);
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView loadMoreView) {
        // Asks for the page after the last one that loaded.
        loadPage(page + 1);
    }

    private void loadPage(int pageNum) {
        // PageRequest takes (page_size, page)
        Observable<BillRecordResp> request = cashTab.isSelected()
                ? ApiService.queryCashRecords(PAGE_SIZE, pageNum) : ApiService.queryCoinRecords(PAGE_SIZE, pageNum);
        if (pageLoad != null) {
            // Disposing the older request keeps its late result from landing on the wrong tab.
            pageLoad.dispose();
        }
        addDisposable(pageLoad = request.compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    if (resp.data != null && resp.data.list != null) {
                        // Page 1 replaces the rows and later pages append to them.
                        if (pageNum == 1) {
                            adapter.replaceItems(resp.data.list);
                        } else {
                            adapter.addItems(resp.data.list);
                        }
                    }
                    // The page number advances even when the response carries no list.
                    page = pageNum;
                    emptyText.setVisibility(adapter.hasNoItems() ? View.VISIBLE : View.GONE);
                    // The second argument tells the list that all rows are in: for example, with a
                    // total of 45, page 3 brings the count to 45, and 45 >= 45 stops further
                    // loads.
                    records.finishRefresh(true, resp.data == null || adapter.getItemCount() >= resp.data.total);
                }, e -> {
                    reportError(e);
                    // page is left unchanged, so the next load-more asks for the same page again.
                    records.finishRefresh(false, false);
                }));
    }

    /**
     * Binds each BillRecordItem through the trade-record layout binding.
     */
    class TradeRecordAdapter extends BaseListAdapter<BillRecordItem, TradeRecordAdapter.RecordViewHolder> {

        TradeRecordAdapter() {
            super(WalletActivity.this);
        }

        @Override
        public void bindItem(RecordViewHolder holder, int position, BillRecordItem item) {
            holder.binding.setItem(item);
            // The divider under the last row is hidden.
            holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            holder.binding.executePendingBindings();
        }

        @NonNull
        @Override
        public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout is inflated with data binding; the holder keeps the binding for
            // bindItem.
            return new RecordViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_trade_record, parent, false));
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {
            final ListItemTradeRecordBinding binding;

            RecordViewHolder(ListItemTradeRecordBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
