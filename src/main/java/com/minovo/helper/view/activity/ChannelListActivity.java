package com.minovo.helper.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.AppChannel;
import com.minovo.helper.model.pojo.AppDetail;
import com.minovo.helper.util.TaskManager;

import app.account2.ApiService;
import app.auth.ResponseTransformers;

/**
 * 选择渠道: a game's channels (app/game_details). Choosing one goes through TaskManager's billing
 * choice and then starts the game's task on that channel. A user who is not logged in logs in
 * first; the login then opens this screen with start(Context).
 */
public class ChannelListActivity extends BaseActivity {

    /**
     * Intent extras filled by start(Context, long, String, String) and read back in onCreate.
     */
    private static final String EXTRA_GAME_ID = "GAME_ID";
    private static final String EXTRA_GAME_ICON = "GAME_ICON";
    private static final String EXTRA_GAME_NAME = "GAME_NAME";

    /** The game asked for before a login, opened once the login is done. */
    private static Intent pending;

    private long gameId;
    private AppDetail detail;

    public static void start(Context context, long gameId, String icon, String name) {
        Intent intent = new Intent(context, ChannelListActivity.class)
                .putExtra(EXTRA_GAME_ID, gameId)
                .putExtra(EXTRA_GAME_ICON, icon)
                .putExtra(EXTRA_GAME_NAME, name);
        // Not logged in: the intent is kept and login opens with a null jump, which means the
        // channel list. Login then calls start(Context) to open it.
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            context.startActivity(intent);
        } else {
            // Only the latest request is kept; an earlier one still pending is replaced.
            pending = intent;
            LoginAccountActivity.start(context, null);
        }
    }

    /**
     * After a login: opens the game that was asked for before it, if any.
     */
    public static void start(Context context) {
        // Cleared before starting, so a second call after the same login opens nothing.
        Intent intent = pending;
        pending = null;
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        Intent intent = getIntent();
        // -1 when the extra is missing; it is still sent to game_details.
        gameId = intent.getLongExtra(EXTRA_GAME_ID, -1);
        findViewById(R.id.iv_back).setOnClickListener(new ChannelListClickListenerB(this));
        ((SimpleDraweeView) findViewById(R.id.icon)).setImageURI(intent.getStringExtra(EXTRA_GAME_ICON));
        ((TextView) findViewById(R.id.name)).setText(intent.getStringExtra(EXTRA_GAME_NAME));

        addDisposable(ApiService.getGameDetails(gameId)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(response -> showChannels(response.data), this::reportError));
    }

    private void showChannels(AppDetail detail) {
        this.detail = detail;
        ViewGroup channelsView = findViewById(R.id.ll_channels);
        // Cleared first so a reload does not add the rows twice.
        channelsView.removeAllViews();
        // A null detail or channel list leaves the list empty with no message.
        if (detail == null || detail.channel_apps == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (AppChannel channel : detail.channel_apps) {
            View itemView = inflater.inflate(R.layout.list_item_name, channelsView, false);
            ((TextView) itemView.findViewById(R.id.name)).setText(channel.getName());
            // The row carries its channel, so one listener class serves every row.
            itemView.setTag(channel);
            itemView.setOnClickListener(new ChannelListClickListenerA(this));
            channelsView.addView(itemView);
        }
    }

    /**
     * A channel row: the running tasks are loaded, the billing mode chosen (coin 1, points 4,
     * VIP 5), and the task started on the channel's app with that billing mode.
     */
    final void onChannelClick(View view) {
        final AppChannel channel = (AppChannel) view.getTag();
        // detail is set before any row exists, so it is not null once a row can be clicked. The
        // callback gets the chosen billing type and opens the game with it.
        TaskManager.INSTANCE.show(this, true, channel.app_id, gameId, channel.getId(),
                detail.game_type_id, detail.game_category_id, detail.isVideo(), false,
                type -> RemoteCanvasLauncher.start(this, channel.app_id, gameId,
                        detail.game_type_id, detail.game_category_id, type));
    }

    final void onBackClick(View view) {
        finish();
    }
}
