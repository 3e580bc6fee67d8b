/*
 * Builds the recharge or membership screen from the COMMODITY_TYPE extra. Type 0 lists item 1
 * packages with no tabs; any other type adds two tabs, and each tab reloads the list with item 4
 * or item 5. Tapping a package opens a bottom sheet of payments. Coin payment is requested here,
 * while Alipay and WeChat are handed to PayUtil. Results arrive over EventBus as IntStringEvent
 * and holdings changes as PropertyChangedEvent, so the activity stays registered from onCreate
 * until onDestroy.
 */
package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.application.ErrorMessages;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.model.pojo.Payment;
import com.minovo.helper.model.auth.PayUtil;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.SimpleBottomListDialog;

import java.util.List;

import adapter.CommodityAdapter;
import app.account.PropertyManager;
import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.binding.CommodityActivityBinding;
import app.event.Events;
import app.event.PropertyChangedEvent;
import app.login.CommodityViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心 / 充值：COMMODITY_TYPE 0 为游戏点套餐（商品 1），1 为视频会员（商品 4），2 为游戏会员（商品 5）。
 * 选中套餐后选择支付宝或微信支付（支持游币的另可用点点支付），结果以 Events.IntStringEvent 回传。
 */
public class CommodityActivity extends BaseActivity {

    private CommodityActivityBinding binding;
    private CommodityViewModel viewModel;
    private CommodityAdapter adapter;
    private TextView leftTab;
    private TextView rightTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commodity);
        viewModel = new CommodityViewModel(this);
        binding.setViewModel(viewModel);
        binding.titleBar.setDefaultOnBackClickListener(this);

        int type = getIntent().getIntExtra("COMMODITY_TYPE", 0);
        // The second argument is true only for the item 1 packages, which is the one case without
        // tabs.
        adapter = new CommodityAdapter(this, type == 0);
        adapter.setOnItemClickListener((view, position, item) -> choosePayment(item));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        if (type == 0) {
            binding.titleBar.setTitle(R.string.recharge_now);
            // The divider is the container that addTab fills with the two tabs, so with no tabs it
            // is hidden.
            binding.divider.setVisibility(View.GONE);
            loadItems(PropertyManager.ITEM_TYPE_1);
        } else {
            leftTab = addTab(R.string.video_member, new CommodityClickListenerB(this));
            rightTab = addTab(R.string.game_member, new CommodityClickListenerA(this));
            // Any type other than 1, such as 2, opens on the right tab and loads item 5.
            if (type == 1) {
                onLeftTabClick(leftTab);
            } else {
                onRightTabClick(rightTab);
            }
        }

        EventBus.getDefault().register(this);
        // The view model is first filled from what PropertyManager already holds. Then a refresh
        // is asked for, and later changes come in through onPropertyChanged.
        viewModel.updateCommodity(PropertyManager.getInstance());
        PropertyManager.getInstance().refresh();
    }

    private TextView addTab(int title, View.OnClickListener listener) {
        // Inflated with the divider as parent for its layout params but not attached, then added
        // by hand. The cast means the layout must make the divider a ViewGroup.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.commodity_tab, (android.view.ViewGroup) binding.divider, false);
        tab.setText(title);
        tab.setOnClickListener(listener);
        ((android.view.ViewGroup) binding.divider).addView(tab);
        return tab;
    }

    public void onLeftTabClick(View view) {
        leftTab.setSelected(true);
        rightTab.setSelected(false);
        loadItems(PropertyManager.ITEM_TYPE_4);
    }

    public void onRightTabClick(View view) {
        leftTab.setSelected(false);
        rightTab.setSelected(true);
        loadItems(PropertyManager.ITEM_TYPE_5);
    }

    private void loadItems(int itemId) {
        // The response replaces the adapter's items whole. A failure goes to reportError and
        // leaves the current list as it is.
        addDisposable(ApiService.listGamePoints(itemId)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> adapter.replaceItems(resp.data), this::reportError));
    }

    /**
     * Dialog rows are added in the same order as payments, so the clicked position indexes
     * straight into the list. The item 1 balance is passed only for a package whose
     * is_support_gp_coin equals SUPPORT_GP_COIN; any other package passes -1.
     */
    private void choosePayment(GamePoint item) {
        // 支持游币的商品另列点点支付（payment/coin_pay），显示余额
        List<Payment> payments = Payment.getAllPayment(this, item.is_support_gp_coin == GamePoint.SUPPORT_GP_COIN
                ? PropertyManager.getInstance().getAmount(PropertyManager.ITEM_TYPE_1) : -1);
        SimpleBottomListDialog dialog = new SimpleBottomListDialog(this);
        for (Payment payment : payments) {
            dialog.getAdapter().addItem(payment.getName());
        }
        dialog.getAdapter().setOnItemClickListener((view, position, name) -> {
            // Dismissed before paying, so the sheet is gone before the payment flow or the loading
            // popup appears.
            dialog.dismiss();
            pay(payments.get(position), item);
        });
        dialog.show();
    }

    void pay(Payment payment, GamePoint item) {
        if (payment.id == Payment.PAYMENT_CURRENCY) {
            // Coin payment posts its own success or failure event, so its result ends in
            // onPayEvent like any other IntStringEvent, with the error text taken from
            // ErrorMessages.
            addDisposable(ApiService.payWithCoin(item.item_id, item.gp_coin_price)
                    .compose(ResponseTransformers.mainThreadSchedulers())
                    .subscribe(resp -> EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_success)),
                            e -> EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, ErrorMessages.getErrorMessage(this, e)))));
        } else if (payment.id == Payment.PAYMENT_ALIPAY) {
            PayUtil.alipay(this, item.item_id);
        } else if (payment.id == Payment.PAYMENT_WECHAT) {
            PayUtil.wxPay(this, item.item_id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(Events.IntStringEvent event) {
        // Only these three result codes end the wait. The popup is closed and a toast shows the
        // result text, followed by a full-width colon and the message when one is given, e.g.
        // pay_failed plus the server's reason. Any other code shows the loading popup, which
        // cannot be closed by a touch outside.
        if (event.code == R.string.pay_success || event.code == R.string.pay_failed || event.code == R.string.pay_cancel) {
            dismissLoadingDialog();
            String text = getString(event.code);
            ToastManager.showToast(TextUtils.isEmpty(event.message) ? text : text + "：" + event.message);
            if (event.code == R.string.pay_success) {
                // Only a success refreshes the holdings, since a failed or cancelled payment
                // changes nothing.
                PropertyManager.getInstance().refresh();
            }
        } else {
            showLoadingDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChanged(PropertyChangedEvent event) {
        viewModel.updateCommodity(PropertyManager.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no payment or holdings event reaches the
        // activity once it is torn down.
        EventBus.getDefault().unregister(this);
        viewModel.onDestroy();
        super.onDestroy();
    }
}
