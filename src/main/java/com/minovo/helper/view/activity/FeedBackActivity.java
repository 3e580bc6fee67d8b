package com.minovo.helper.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minovo.helper.R;
import com.minovo.helper.util.PermissionRequest;

import app.binding.FeedbackBinding;
import app.login.FeedbackVM;

/**
 * Feedback: a question type, the text, a contact and up to five pictures from the system picker,
 * all sent by FeedbackVM. The picker's result and the storage permission's answer come back here
 * and are passed on.
 */
public class FeedBackActivity extends BaseActivity {

    private FeedbackBinding binding;
    private FeedbackVM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new FeedbackVM(this);
        binding.setViewModel(viewModel);
        // The picture list, up to five, is shown in itemsView.
        viewModel.setupPicList(binding.itemsView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so fragments still get their results. The picker's result then goes to
        // the view model.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage permission's answer is passed to PermissionRequest, not to the view model.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Released before super, which disposes the screen's subscriptions.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
