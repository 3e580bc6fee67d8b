package com.minovo.helper.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.xiaoneng.uiapi.OnChatmsgListener;

import com.gyf.barlibrary.ImmersionBar;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.response.NotificationListResp;
import com.minovo.helper.model.response.SwitchResp;
import com.minovo.helper.util.DateTimeUtils;
import com.minovo.helper.view.activity.ActivityInfoActivity;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.NotificationActivity;
import com.minovo.helper.view.activity.WebViewActivity;

import app.account2.ApiService;
import app.auth.ResponseTransformers;

import app.event.Events;

import app.logging.Logger;

import app.chat.ChatManager;

import org.greenrobot.eventbus.EventBus;

public class MsgFragment extends BaseFragment {

    @BindView(R.id.tv_info_tips)
    TextView mTvInfoTips;
    @BindView(R.id.tv_info_time)
    TextView mTvInfoTime;
    @BindView(R.id.iv_info_point)
    ImageView mIvInfoPoint;
    @BindView(R.id.tv_noti_tips)
    TextView mTvNotiTips;
    @BindView(R.id.tv_noti_time)
    TextView mTvNotiTime;
    @BindView(R.id.iv_noti_point)
    ImageView mIvNotiPoint;
    @BindView(R.id.iv_service_point)
    ImageView mIvServicePoint;
    @BindView(R.id.tv_service_tips)
    TextView mTvServiceTips;
    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.cl_service)
    ConstraintLayout mClService;
    @BindView(R.id.iv_divider_1)
    ImageView mIvDivider1;
    Unbinder unbinder;

    private OnChatmsgListener chatListener;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorAccent2);
        immersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View topView = view.findViewById(R.id.top);
        ImmersionBar.setStatusBarView(getActivity(), topView);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "onResume");
        loadServiceStatus();
        loadLatestMessages();
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        Logger.info(tag, "updateData");
        loadServiceStatus();
        loadLatestMessages();
    }

    @Override
    public void onAfterLoad() {
        super.onAfterLoad();
        Logger.info(tag, "onSelectAgain");
    }

    // Loads the newest activity info entry, then the newest notification entry, and posts their unread counts.
    public void loadLatestMessages() {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            mTvInfoTips.setText(null);
            mTvInfoTips.setVisibility(View.GONE);
            mTvInfoTime.setText(null);

            mTvNotiTips.setText(null);
            mTvNotiTips.setVisibility(View.GONE);
            mTvNotiTime.setText(null);

            mIvInfoPoint.setVisibility(View.INVISIBLE);
            mIvNotiPoint.setVisibility(View.INVISIBLE);

            EventBus.getDefault().post(new Events.CountFilter().setStatusFilter(0).setLevelFilter(0));
            return;
        }

        addDisposable(
                ApiService
                        .listMessages(1, 1, 1)
                        .compose(ResponseTransformers.mainThreadSchedulers())
                        .flatMap(response -> {
                            if (response.data != null && response.data.list != null && !response.data.list.isEmpty()) {
                                NotificationListResp.Page.NotificationItem notificationItem = response.data.list.get(0);
                                this.mTvInfoTips.setText(notificationItem.title);
                                this.mTvInfoTips.setVisibility(TextUtils.isEmpty(notificationItem.title) ? View.GONE : View.VISIBLE);
                                this.mTvInfoTime.setText(notificationItem.getTimeToMinute());
                            } else {
                                this.mTvInfoTips.setText(null);
                                this.mTvInfoTips.setVisibility(View.GONE);
                                this.mTvInfoTime.setText(null);
                            }


                            this.mIvInfoPoint.setVisibility(response.data != null && response.data.total_unread > 0 ? View.VISIBLE : View.INVISIBLE);

                            EventBus.getDefault().post(new Events.CountFilter().setStatusFilter(response.data != null ? response.data.total_unread : 0));

                            return ApiService
                                    .listMessages(2, 1, 1)
                                    .compose(ResponseTransformers.mainThreadSchedulers());
                        })
                        .subscribe(response -> {
                                    if (response.data != null && response.data.list != null && !response.data.list.isEmpty()) {
                                        NotificationListResp.Page.NotificationItem notificationItem = response.data.list.get(0);
                                        this.mTvNotiTips.setText(notificationItem.title);
                                        this.mTvNotiTips.setVisibility(TextUtils.isEmpty(notificationItem.title) ? View.GONE : View.VISIBLE);
                                        this.mTvNotiTime.setText(notificationItem.getTimeToMinute());
                                    } else {
                                        this.mTvNotiTips.setText(null);
                                        this.mTvNotiTips.setVisibility(View.GONE);
                                        this.mTvNotiTime.setText(null);
                                    }

                                    this.mIvNotiPoint.setVisibility(response.data != null && response.data.total_unread > 0 ? View.VISIBLE : View.INVISIBLE);

                                    EventBus.getDefault().post(new Events.CountFilter().setLevelFilter(response.data != null ? response.data.total_unread : 0));
                                },
                                e -> {
                                    e.printStackTrace();
                                }));
    }

    private void loadServiceStatus() {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            mTvServiceTime.setText(null);
            mTvServiceTips.setText(R.string.online_service_tips);
            mIvServicePoint.setVisibility(View.INVISIBLE);

            mClService.setVisibility(View.GONE);
            mIvDivider1.setVisibility(View.GONE);
            EventBus.getDefault().post(new Events.CountFilter().setTypeFilter(0));
            return;
        }
        addDisposable(ApiService.getAppConfigItem("customer_service")
                .subscribe(response -> {
                    boolean enabled = response.data != null && response.data.switch_status == SwitchResp.STATUS_OPEN;
                    mClService.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    mIvDivider1.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    if (!enabled) {
                        EventBus.getDefault().post(new Events.CountFilter().setTypeFilter(0));
                    }

                    if (enabled) {
                        if (null == chatListener) {
                            chatListener = (isSelfMsg, settingid, username, msgcontent, msgtime, isunread, unreadcount, uicon) -> {
                                Logger.debug("CustomerService","OnUnreadmsgListener isSelfMsg:" + isSelfMsg);
                                Logger.debug("CustomerService","OnUnreadmsgListener settingid:" + settingid);
                                Logger.debug("CustomerService","OnUnreadmsgListener username:" + username);
                                Logger.debug("CustomerService","OnUnreadmsgListener msgcontent:" + msgcontent);
                                Logger.debug("CustomerService","OnUnreadmsgListener msgtime:" + msgtime);
                                Logger.debug("CustomerService","OnUnreadmsgListener isunread:" + isunread);
                                Logger.debug("CustomerService","OnUnreadmsgListener unreadcount:" + unreadcount);
                                Logger.debug("CustomerService","OnUnreadmsgListener uicon:" + uicon);

                                if (isSelfMsg) {
                                    return;
                                }
                                EventBus.getDefault().post(new Events.CountFilter().setTypeFilter(unreadcount));
                                if (getActivity()==null){
                                    return;
                                }
                                getActivity().runOnUiThread(
                                        () -> {
                                            if (unreadcount > 0) {
                                                this.mTvServiceTime.setText(DateTimeUtils.convertRelativeDate(DateTimeUtils.formatWithPattern(msgtime, "yyyy-MM-dd HH:mm:ss"), false, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                                                this.mTvServiceTips.setText(msgcontent);
                                                this.mIvServicePoint.setVisibility(View.VISIBLE);
                                            } else {
                                                this.mTvServiceTime.setText(null);
                                                this.mTvServiceTips.setText(R.string.online_service_tips);
                                                this.mIvServicePoint.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                );
                            };
                        }
                        ChatManager.INSTANCE.setOnChatmsgListener(chatListener);
                    } else {
                        ChatManager.INSTANCE.setOnChatmsgListener(null);
                    }
                }, e -> {
                    e.printStackTrace();
                }))
        ;
    }

    private boolean redirectIfNotLoggedIn() {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            LoginAccountActivity.start(getActivity(), null);
            return true;
        }
        return false;
    }

    @OnClick(R.id.cl_info)
    public void onMClInfoClicked() {
        if (redirectIfNotLoggedIn()) return;
        startActivity(new Intent(getContext(), ActivityInfoActivity.class));
    }

    @OnClick(R.id.cl_noti)
    public void onMClNotiClicked() {
        if (redirectIfNotLoggedIn()) return;
        startActivity(new Intent(getContext(), NotificationActivity.class));
    }

    @OnClick(R.id.cl_service)
    public void onViewClicked() {
        if (redirectIfNotLoggedIn()) return;
        ChatManager.INSTANCE.openChat(null);
    }

    @OnClick(R.id.btn_test)
    public void onClickTest() {
        WebViewActivity.startPromotion2019(getActivity());
    }
}
