/*
 * Wires the three entries of the support screen. The online row opens ChatManager's chat with no
 * argument. The QQ row builds a view intent from a fixed link prefix plus the qq_group_key string.
 * The question list is filled with the item names from listQuestions. The list adapter starts
 * empty and is refilled whole when the response arrives; a failed request goes to reportError.
 */
package com.minovo.helper.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minovo.helper.R;
import com.minovo.helper.model.response.NoticeListResp;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.TitleBar;

import app.account2.ApiService;
import app.chat.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心, opened from the title bars of the home, task and me pages: the online chat, joining
 * the QQ group, and the common questions (customer_service/question/list).
 */
public class CustomerServiceActivity extends BaseActivity {

    /** QQ's "join group" link; the group's key goes at its end. */
    private static final String QQ_JOIN_GROUP =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    private ArrayAdapter<String> questionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);
        findViewById(R.id.cl_online_service).setOnClickListener(v -> onOnlineServiceClick());
        findViewById(R.id.cl_join_qq).setOnClickListener(new CustomerServiceClickListenerA(this));

        questionAdapter = new ArrayAdapter<>(this, R.layout.list_item_question, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_questions)).setAdapter(questionAdapter);
        loadQuestions();
    }

    private void onOnlineServiceClick() {
        ChatManager.INSTANCE.openChat(null);
    }

    /** Asks QQ to join the group; without QQ on the phone, says so. */
    public void onJoinQqClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_JOIN_GROUP + getString(R.string.qq_group_key)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // link, and that is the case the toast covers.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.showToast(R.string.please_install_qq_app);
        }
    }

    private void loadQuestions() {
        addDisposable(ApiService.listQuestions()
                .subscribe(response -> {
                    // The names are gathered into a new list first, so the adapter is cleared and
                    // refilled in one step. A null data list leaves the adapter empty.
                    List<String> questions = new ArrayList<>();
                    if (response.data != null) {
                        for (NoticeListResp.NoticeItem item : response.data) {
                            questions.add(item.getName());
                        }
                    }
                    // Clearing before adding means the list shows only the latest response, never
                    // a mix with earlier rows.
                    questionAdapter.clear();
                    questionAdapter.addAll(questions);
                }, this::reportError));
    }
}
