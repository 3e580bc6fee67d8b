package com.minovo.helper.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;

import app.binding.ActivityLoginSetupBinding;
import app.login.LoginSetupViewModel;

/**
 * SMS code and password for the phone of extra "PHONE": registers (extra "TYPE" true) or resets
 * the password (false). The code was sent by the screen before, so the resend countdown starts at
 * once. jumpTarget (extra "jump") names the screen to open after login.
 */
public class LoginSetupActivity extends BaseActivity {

    public String jumpTarget;

    private ActivityLoginSetupBinding binding;
    private LoginSetupViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view model is built from this activity. It is null when the intent has no
        // "jump" extra.
        jumpTarget = getIntent().getStringExtra("jump");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_setup);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new LoginSetupViewModel(this);
        bindViewModel();
    }

    /** Binds the view model and starts the resend countdown on the hint under the code field; again after each code sent. */
    public void bindViewModel() {
        binding.setViewModel(viewModel);
        // The countdown writes into binding.tvHint, so the binding must be set first. Each later
        // call starts the countdown again on the same view.
        viewModel.startCountDown(binding.tvHint);
    }

    @Override
    protected void onDestroy() {
        // The view model is released before the activity's own teardown runs.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
