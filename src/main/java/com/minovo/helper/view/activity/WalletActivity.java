package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.response.BillRecordResp;
import com.minovo.helper.model.response.BillRecordResp.BillRecordData.BillRecordItem;
import com.minovo.helper.view.widget.TitleBar;

import adapter.BaseListAdapter;
import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.binding.ListItemTradeRecordBinding;
import io.reactivex.Observable;

/**
 * 钱包：交易记录，分现金记录（transaction_record/cash）与游戏点记录（transaction_record/coin）。
 */
public class WalletActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private TextView cashTab;
    private TextView coinTab;
    private TextView emptyText;
    private TradeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);
        cashTab = (TextView) findViewById(R.id.tv_cash_records);
        coinTab = (TextView) findViewById(R.id.tv_coin_records);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        RecyclerView records = (RecyclerView) findViewById(R.id.rcv_records);
        records.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeRecordAdapter();
        records.setAdapter(adapter);

        cashTab.setOnClickListener(this::showCashRecords);
        coinTab.setOnClickListener(this::showCoinRecords);
        showCashRecords(cashTab);
    }

    void showCashRecords(View view) {
        cashTab.setSelected(true);
        coinTab.setSelected(false);
        // PageRequest takes (page_size, page)
        load(ApiService.fetchList(PAGE_SIZE, 1));
    }

    void showCoinRecords(View view) {
        cashTab.setSelected(false);
        coinTab.setSelected(true);
        load(ApiService.fetchListCached(PAGE_SIZE, 1));
    }

    private void load(Observable<BillRecordResp> request) {
        adapter.clearItems();
        addDisposable(request.compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    if (resp.data != null && resp.data.list != null) {
                        adapter.replaceItems(resp.data.list);
                    }
                    emptyText.setVisibility(adapter.hasNoItems() ? View.VISIBLE : View.GONE);
                }, this::reportError));
    }

    class TradeRecordAdapter extends BaseListAdapter<BillRecordItem, TradeRecordAdapter.RecordViewHolder> {

        TradeRecordAdapter() {
            super(WalletActivity.this);
        }

        @Override
        public void bindItem(RecordViewHolder holder, int position, BillRecordItem item) {
            holder.binding.setItem(item);
            holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            holder.binding.executePendingBindings();
        }

        @NonNull
        @Override
        public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
