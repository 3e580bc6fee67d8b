package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;

import app.binding.ActivityInfoBinding;
import app.login.ActivityInfoViewModel;

/**
 * 活动消息: the news list (message type 1). ActivityInfoViewModel pages it from the server, reports
 * items read and opens an item's link in a web page. The list loads its first page itself once it
 * is laid out.
 */
public class ActivityInfoActivity extends BaseActivity {

    private ActivityInfoBinding binding;
    private ActivityInfoViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activity_info);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new ActivityInfoViewModel(this);
        binding.setActivityInfo(viewModel);
        // The list is handed over here; it loads its first page by itself once it is laid out.
        viewModel.setupView(binding.recyclerView);
    }

    @Override
    protected void onDestroy() {
        // The view model is released before super.onDestroy, which disposes this screen's
        // subscriptions and closes the loading popup.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
