package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;

import app.binding.NotificationActivityBinding;
import app.login.NotificationViewModel;

/**
 * 系统通知: the notification list (message type 2). NotificationViewModel pages it from the server
 * and reports each shown item read; a long press on an item's text copies it. The list loads its
 * first page itself once it is laid out.
 */
public class NotificationActivity extends BaseActivity {

    private NotificationActivityBinding binding;
    private NotificationViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new NotificationViewModel(this);
        binding.setViewModel(viewModel);
        // The view model is bound before setupView hands it the list, which loads on its own once
        // laid out.
        viewModel.setupView(binding.rcvInfos);
    }

    @Override
    protected void onDestroy() {
        // The view model is released before the activity's own teardown runs.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
