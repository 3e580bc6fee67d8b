/*
 * Drives the message screens under Robolectric against the Backend server. Before each test, setUp
 * registers a new phone account. The test then builds an activity or fragment and polls with
 * Backend.await until the asynchronous loads show on screen or in the server's state. Rows are
 * reached through listOf, which unwraps the pull-to-refresh widget, and through newsRow, which
 * picks a row by whether its item has a link. Started screens are checked through the shadow's
 * next-started intent; where a test needs the opened screen, it builds it from that intent.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem;
import com.minovo.helper.view.fragment.MsgFragment;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.BaseListAdapter;
import app.account2.AccountApi;
import app.account2.ApiService;
import app.binding.NotificationActivityBinding;
import app.event.Events;
import app.login.NotificationViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The Msg tab, its lists (news, notifications) and customer service against the back-end
 * stand-in, whose seed has two news items (the newest with a link, the other without) and two
 * notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Shared by every test in the run so each setUp gets its own number; it is formatted before it
     * is incremented, so the first account is 13666100001.
     */
    private static int nextPhone = 1;

    @Before
    public void setUp() {
        // Registration goes through the app's own API, so it waits until AppInitializer reports
        // COMPLETED rather than running ahead of the app's start.
        Backend.await("the start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        // a new account: every message unread
        String phone = String.format("1366610%04d", nextPhone++);
        // The SMS request must come first: registration below takes the code the server recorded
        // for this phone from that request.
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        // isOk() fails the setup here, so a test never runs on an unregistered account.
        assertTrue(AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst().isOk());
    }

    @Test
    public void newsMarkClearsAfterItsListIsOpened() {
        // A bare FragmentActivity hosts MsgFragment so the fragment is tested alone; commitNow
        // makes its view exist before the lookups below.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MsgFragment msg = new MsgFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, msg).commitNow();
        View mark = msg.getView().findViewById(R.id.iv_info_point);
        // The red point depends on unread counts from the server, so it is polled; by then a count
        // filter must be registered with Events.
        Backend.await("the unread news mark", () -> mark.getVisibility() == View.VISIBLE);
        assertTrue(Events.CountFilter.hasFilter());

        // Under Robolectric the click only records an intent; the test builds ActivityInfoActivity
        // from that very intent so the screen gets the same extras.
        msg.getView().findViewById(R.id.cl_info).performClick();
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ActivityInfoActivity> news = Robolectric.buildActivity(ActivityInfoActivity.class, open).setup().visible();
        RecyclerView list = listOf(news.get());
        Backend.await("the news list", () -> list.getAdapter().getItemCount() == 2);
        // The test waits on the server, not the screen, because the tab's mark is refreshed from
        // the server's unread total, which must reach 0.
        Backend.await("the news reported read", () -> ApiService.listMessages(1, 1, 1).blockingFirst().data.total_unread == 0);
        // The news screen is torn down before the host resumes, as when returning to the tab.
        news.pause().stop().destroy();

        // Pause then resume stands for coming back to the tab; the mark must turn INVISIBLE on
        // that resume from the new unread total.
        host.pause().resume();
        Backend.await("the news mark cleared", () -> mark.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void refreshLoadsTheNextPage() throws Exception {
        // Only create runs here, so the page size can be changed on the view model before start
        // and resume trigger the first load.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).create();
        // The binding is recovered from the root of the inflated layout, the content view's first
        // child.
        NotificationActivityBinding binding = DataBindingUtil.getBinding(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        NotificationViewModel viewModel = binding.getViewModel();
        // pages of one, so the seed's two notifications make two pages
        Field pageSize = NotificationViewModel.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(viewModel, 1);
        // The lifecycle steps after create; these start the first load with pages of one.
        controller.start().postCreate(null).resume().visible();
        BaseListAdapter<?, ?> adapter = (BaseListAdapter<?, ?>) binding.rcvInfos.getRecyclerView().getAdapter();
        Backend.await("the first page", () -> adapter.getItemCount() == 1);
        // With one item per page, the first page holds only this notification.
        assertEquals("服务器维护通知", ((NotificationItem) adapter.getItem(0)).title);

        // Refreshing here loads the next page and puts it in front: afterwards index 0 holds
        // 账号安全提示 and index 1 the earlier 服务器维护通知.
        viewModel.onRefresh(binding.rcvInfos, null);

        Backend.await("the second page", () -> adapter.getItemCount() == 2);
        assertEquals("账号安全提示", ((NotificationItem) adapter.getItem(0)).title);
        assertEquals("服务器维护通知", ((NotificationItem) adapter.getItem(1)).title);
    }

    @Test
    public void longPressOnNotificationCopiesItsText() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().visible().get();
        RecyclerView list = listOf(activity);
        // Both checks are needed: the item count says the data arrived, the child count says a row
        // has been laid out to press.
        Backend.await("the notifications", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The item is looked up by the row's adapter position, so the expected text belongs to the
        // row actually pressed.
        NotificationItem item = (NotificationItem) ((BaseListAdapter<?, ?>) list.getAdapter()).getItem(list.getChildAdapterPosition(row));

        // The long press goes to the row's content text view.
        row.findViewById(R.id.tv_content).performLongClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns the clip's CharSequence into a String so it compares with the
        // item's content.
        assertEquals(item.content, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void newsItemOpensItsPage() {
        // Built without an intent; the news screen loads its list by itself.
        ActivityInfoActivity activity = Robolectric.buildActivity(ActivityInfoActivity.class).setup().visible().get();

        newsRow(activity, true).findViewById(R.id.cl_content).performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url extra is checked; it matches the seed's linked item.
        assertTrue(page.getStringExtra("url").endsWith("html/news/1"));
    }

    @Test
    public void newsItemWithoutLinkOpensNothingAndSaysSo() {
        ActivityInfoActivity activity = Robolectric.buildActivity(ActivityInfoActivity.class).setup().visible().get();

        newsRow(activity, false).findViewById(R.id.cl_content).performClick();

        // No screen is started, and the only other sign is a log line, so ShadowLog's captured
        // logs are scanned for the message.
        assertNull(shadowOf(activity).getNextStartedActivity());
        boolean said = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // The |= keeps said true once any entry matches; entries with a null message are
            // skipped.
            said |= log.msg != null && log.msg.contains("资讯链接地址为空！");
        }
        assertTrue(said);
    }

    /** The row of the seed's news item with a link, or of the one without. */
    private static View newsRow(ActivityInfoActivity activity, boolean withLink) {
        RecyclerView list = listOf(activity);
        // Waits until both items are bound and laid out as two rows, so the loop sees each item
        // once.
        Backend.await("the news", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            NotificationItem item = (NotificationItem) ((BaseListAdapter<?, ?>) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            // For withLink true, a non-empty info_url (isEmpty false) differs from true and
            // matches; for false, only an empty url matches.
            if (item.info_url.isEmpty() != withLink) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row has the wanted kind of link.
        throw new AssertionError("no news item " + (withLink ? "with" : "without") + " a link");
    }

    @Test
    public void customerServiceListsQuestionsAndJoinsQqGroupByIntent() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().visible().get();
        ListView questions = activity.findViewById(R.id.lv_questions);
        // the stand-in's four common questions
        Backend.await("the questions", () -> questions.getAdapter().getCount() == 4);

        // Only the intent's action and URI prefix are checked, not whether any installed app would
        // handle it.
        activity.findViewById(R.id.cl_join_qq).performClick();

        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertTrue(join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }

    /**
     * Typed as BaseActivity so one helper serves both the news and the notification screens; the
     * cast needs rcv_infos to be a PullRefreshLoadRecyclerView.
     */
    private static RecyclerView listOf(BaseActivity activity) {
        View list = activity.findViewById(R.id.rcv_infos);
        return ((PullRefreshLoadRecyclerView) list).getRecyclerView();
    }
}
