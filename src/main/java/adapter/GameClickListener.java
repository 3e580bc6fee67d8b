/*
 * Click handler for a home-screen game row's launch button. It passes the click to
 * VdsAgent.onClick, then to HomeAdapter.GameViewHolder.onGameClicked with the listener, activity
 * and game fixed when GameViewHolder.bind created it.
 */
package adapter;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.response.GameSearchResp.GameSearchItem;

import app.model.item.SelectionListener;

final class GameClickListener implements View.OnClickListener {
    private final SelectionListener listener;
    private final Activity activity;
    private final GameSearchItem game;

    GameClickListener(SelectionListener listener, Activity activity, GameSearchItem game) {
        this.listener = listener;
        this.activity = activity;
        this.game = game;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        HomeAdapter.GameViewHolder.onGameClicked(listener, activity, game, v);
    }
}
