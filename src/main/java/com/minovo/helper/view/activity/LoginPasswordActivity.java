package com.minovo.helper.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;

import app.binding.LoginPasswordBinding;
import app.login.LoginAccountViewModel;

/**
 * 密码登录, for a known phone (extra "PHONE"). A forgotten password goes to LoginSetupActivity to be
 * reset. jumpTarget (extra "jump") names the screen to open after login.
 */
public class LoginPasswordActivity extends BaseActivity {

    public String jumpTarget;

    private LoginPasswordBinding binding;
    private LoginAccountViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view model is built from this activity. It is null when the intent has no
        // "jump" extra.
        jumpTarget = getIntent().getStringExtra("jump");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_password);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new LoginAccountViewModel(this);
        binding.setPresenter(viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started for a result arrive here, so they are handed on to the view
        // model.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The view model is released before the activity's own teardown runs.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
