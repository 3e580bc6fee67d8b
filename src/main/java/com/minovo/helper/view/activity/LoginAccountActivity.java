package com.minovo.helper.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;

import app.binding.ActivityLoginAccountBinding;
import app.login.LoginAccountVM;

/**
 * 登录: the phone number first. LoginAccountVM asks whether the number is known and opens the
 * password screen or, after an SMS code, the setup screen; QQ and WeChat sign in from here too.
 * jumpTarget (extra "jump") names the screen to open after login; it is handed on to both.
 */
public class LoginAccountActivity extends BaseActivity {

    /**
     * Intent extra holding the jump target.
     */
    private static final String EXTRA_JUMP = "jump";

    /** Both follow-up screens are started with this request code (LoginAccountVM). */
    public static final int REQUEST_LOGIN = 4660;

    /** Simple name of the screen to open after login; any other value, null too, means the channel list. */
    public String jumpTarget;

    private ActivityLoginAccountBinding binding;
    private LoginAccountVM viewModel;

    public static void start(Context context, String jump) {
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra(EXTRA_JUMP, jump);
        context.startActivity(intent);
    }

    /** From the home page's "more": after login the full game list opens. */
    public static void startFromAppList(Context context) {
        // The target is the class's simple name, the form jumpTarget is given in.
        start(context, AppListActivity.class.getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view model is made, so it is in place whenever the view model reads it.
        jumpTarget = getIntent().getStringExtra(EXTRA_JUMP);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_account);
        binding.titleBar.setDefaultOnBackClickListener(this);
        viewModel = new LoginAccountVM(this);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model sees every result first, cancels too. Only a successful login closes this
        // screen, so after a cancel the user stays here.
        viewModel.onActivityResult(requestCode, resultCode, data);
        // The password or setup screen has logged in and opened jumpTarget's screen.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super, which disposes the screen's subscriptions.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
