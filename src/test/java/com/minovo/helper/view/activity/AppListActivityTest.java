/*
 * Opens AppListActivity under Robolectric after logging a new phone in, then checks its game list.
 * The list must be sorted by index tag, A to Z and then #, and filtered by the search box after a
 * pause in typing. The static helpers open, adapter and awaitStartAndLogin are also used by
 * ChannelListActivityTest, which starts from this list.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.model.pojo.AppInfo;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.IconNameAdapter;
import app.account2.AccountApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * 全部游戏 (AppListActivity with AppListFragment) against the back-end stand-in's 12 games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class AppListActivityTest {

    /**
     * The order the index tags must follow: letters A to Z, then # last; the loop below compares
     * positions in this list.
     */
    private static final List<String> INDEXES = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#");

    @Before
    public void awaitStart() {
        awaitStartAndLogin("13900007101");
    }

    @Test
    public void gamesGroupedByInitialAndFilteredByKeyword() {
        AppListActivity activity = open();
        IconNameAdapter adapter = adapter(activity);

        // 阿狸跑酷 opens the A group; 3D飞车 (no letter) closes the list under #
        assertEquals("阿狸跑酷", name(adapter, 0));
        assertEquals("3D飞车", name(adapter, 11));
        // Each tag's position in INDEXES must not be lower than the one before it; 12 rows give 11
        // comparisons.
        for (int i = 1; i < 12; i++) {
            assertTrue(INDEXES.indexOf(tag(adapter, i - 1)) <= INDEXES.indexOf(tag(adapter, i)));
        }

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("tv");
        // the list is filtered once typing has paused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.await("the games named TV", () -> adapter.getItemCount() == 1);
        assertEquals("优享TV", name(adapter, 0));

        // Clearing the text brings back the full list of 12 after the same pause.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.await("every game again", () -> adapter.getItemCount() == 12);
    }

    /** The home page's "more" opens it (HomeAdapter); the whole list loaded. */
    static AppListActivity open() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // 12 is the number of games Backend's server lists; the activity is returned only once all
        // of them are in the adapter.
        Backend.await("the game list", () -> adapter(activity).getItemCount() == 12);
        return activity;
    }

    static IconNameAdapter adapter(AppListActivity activity) {
        // The list widget wraps a RecyclerView; its adapter is the IconNameAdapter holding AppInfo
        // items.
        return (IconNameAdapter) ((PullRefreshLoadRecyclerView) activity.findViewById(R.id.rcv_apps))
                .getRecyclerView().getAdapter();
    }

    /** After the app's start, logs a new phone in through the app's AccountApi, as the SMS sign-up does. */
    static void awaitStartAndLogin(String phone) {
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        // The SMS goes first because the code passed to registerByPhone is the one the server
        // recorded for this phone.
        AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst();
    }

    private static String name(IconNameAdapter adapter, int position) {
        return ((AppInfo) adapter.getItem(position)).getName();
    }

    private static String tag(IconNameAdapter adapter, int position) {
        return ((AppInfo) adapter.getItem(position)).getBaseIndexTag();
    }
}
