/*
 * Builds the settings list with a bind-phone row and, when logged in, a logout row. A tap on the
 * bind row opens a dialog that sends an SMS code with a 60-second resend lock and then binds the
 * phone. A successful bind writes the phone to the current user, to LocalPrefs and to the row's
 * subtitle. A logout closes the screen once the server answers.
 */
package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Phone;
import com.minovo.helper.model.pojo.User;
import com.minovo.helper.util.CountdownTextTimer;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.TitleBar;

import adapter.SettingMenuAdapter;
import app.account.UserManager;
import app.account2.AccountApi;
import app.auth.ResponseTransformers;
import app.menu.MenuItem;
import app.net.LocalPrefs;

/**
 * 设置：绑定手机（smscode/bind + phone/bind）与退出登录（AccountApi.logout，只清本地登录状态）。
 */
public class SettingActivity extends BaseActivity {

    private static final int MENU_ID_BIND_PHONE = MenuItem.ACTION_11;
    private static final int MENU_ID_LOGOUT = MenuItem.ACTION_12;

    private SettingMenuAdapter menuAdapter;
    /**
     * Kept as a field so a successful bind can replace its subtitle with the new phone.
     */
    private MenuItem phoneItem;
    /**
     * The newest bind dialog; a successful bind dismisses it.
     */
    AlertDialog bindDialog;
    /**
     * Non-null only while the resend countdown runs, so it also serves as the guard against a
     * second send.
     */
    private CountdownTextTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);

        menuAdapter = new SettingMenuAdapter(this);
        // The subtitle shows the bound phone, or the unbound text when there is none.
        phoneItem = new MenuItem(MENU_ID_BIND_PHONE, getString(R.string.setting_bind_phone), boundPhone(), true, true, true);
        menuAdapter.addItem(phoneItem);
        // The logout row exists only for a logged-in user.
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            MenuItem logoutItem = new MenuItem(MENU_ID_LOGOUT, getString(R.string.setting_logout), null);
            logoutItem.kind = MenuItem.ITEM_TYPE_3;
            menuAdapter.addItem(logoutItem);
        }
        menuAdapter.setOnItemClickListener((view, position, item) -> onMenuClick((MenuItem) item));

        RecyclerView list = findViewById(R.id.rcv_settings);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(menuAdapter);
    }

    private String boundPhone() {
        User user = UserManager.INSTANCE.getUser();
        Phone phone = user != null ? user.getPhone() : null;
        // A missing user, a missing phone or an empty number all fall back to the unbound text.
        return phone != null && !TextUtils.isEmpty(phone.phone) ? phone.phone : getString(R.string.setting_phone_unbound);
    }

    private void onMenuClick(MenuItem item) {
        if (item.itemId == MENU_ID_BIND_PHONE) {
            showBindDialog();
        } else if (item.itemId == MENU_ID_LOGOUT) {
            logout();
        }
    }

    void showBindDialog() {
        // A fresh dialog is inflated on each tap, and its listeners read its own fields when they
        // run.
        View content = getLayoutInflater().inflate(R.layout.dialog_bind_phone, null);
        EditText phone = content.findViewById(R.id.et_phone);
        EditText code = content.findViewById(R.id.et_code);
        EditText password = content.findViewById(R.id.et_password);
        TextView sendCode = content.findViewById(R.id.tv_send_code);
        sendCode.setOnClickListener(v -> sendCode(sendCode, phone.getText().toString().trim()));
        content.findViewById(R.id.btn_bind).setOnClickListener(v ->
                bindPhone(phone.getText().toString().trim(), code.getText().toString().trim(), password.getText().toString()));
        bindDialog = new AlertDialog.Builder(this).setView(content).create();
        bindDialog.show();
    }

    private void sendCode(TextView sendCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(R.string.please_input_phone);
            return;
        }
        // While a countdown runs, further taps are ignored, so only one code goes out per minute.
        if (countDownTimer != null) return;
        sendCode.setEnabled(false);
        // 60 000 ms with 1 000 ms ticks gives 60 updates of the button text through the
        // time_count_format string.
        countDownTimer = new CountdownTextTimer(60 * 1000, 1000, sendCode,
                getString(R.string.time_count_format),
                () -> {
                    sendCode.setEnabled(true);
                    sendCode.setText(R.string.setting_send_code);
                    // Clearing the field on finish lets the next tap send again.
                    countDownTimer = null;
                });
        // The countdown starts before the request, so a failed send still keeps the button locked
        // for the full minute.
        countDownTimer.start();
        // Requests a bind-type SMS code for area code 86; success only shows a toast.
        addDisposable(AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_BIND)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> ToastManager.showToast(R.string.msg_verification_code_sent), this::reportError));
    }

    void bindPhone(String phone, String code, String password) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(R.string.please_input_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastManager.showToast(R.string.verify_code_error0);
            return;
        }
        // The loading dialog is dismissed on both the success and the error path.
        showLoadingDialog(false);
        addDisposable(AccountApi.bindPhone(86, phone, code, password)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    dismissLoadingDialog();
                    // A response that is not ok shows the server's message and leaves the dialog
                    // open for another try.
                    if (resp.isOk()) {
                        ToastManager.showToast(R.string.setting_bind_success);
                        bindDialog.dismiss();
                        phoneItem.subtitle = phone;
                        User user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            // A user without a Phone object gets one, so the number can be stored
                            // on it.
                            if (user.phone == null) {
                                user.phone = new Phone();
                            }
                            user.phone.phone = phone;
                            UserManager.INSTANCE.saveCurrentUser();
                        }
                        // The area code, the phone and the encrypted password are all stored for
                        // later logins.
                        LocalPrefs.INSTANCE.setAreaCode(86);
                        LocalPrefs.INSTANCE.setPhone(phone);
                        LocalPrefs.INSTANCE.setPassword(AccountApi.encryptPassword(password));
                        // Redraws the list so the changed subtitle shows.
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        ToastManager.showToast(resp.getMsg());
                    }
                }, error -> {
                    dismissLoadingDialog();
                    reportError(error);
                }));
    }

    void logout() {
        // The screen finishes on any response, whatever its status; only an error keeps it open.
        addDisposable(AccountApi.logout()
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> finish(), this::reportError));
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown along with the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
