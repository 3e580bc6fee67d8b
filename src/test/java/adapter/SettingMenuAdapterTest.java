/*
 * Checks with Robolectric that a settings menu view holder, bound first to a row with icon
 * resource 0 and then reused for a row with a drawable icon, ends with its rl_contain container at
 * 50 dp in pixels. The holder is created once and bound twice in order, so the assertion passes
 * only if the second bind sets the height whatever the first bind left behind.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.minovo.helper.R;
import com.minovo.helper.util.ScreenUtil;

import app.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a settings menu row is laid out when its holder is reused for another row. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuAdapterTest {

    @Test
    public void aHolderReusedForAnIconRowGetsTheLayoutsOwnSize() {
        Context context = RuntimeEnvironment.getApplication();
        SettingMenuAdapter adapter = new SettingMenuAdapter(context);
        // The FrameLayout serves only as the parent passed to holder creation; it is never
        // attached or measured.
        SettingMenuAdapter.MenuItemViewHolder holder = (SettingMenuAdapter.MenuItemViewHolder)
                adapter.createItemViewHolder(new FrameLayout(context), MenuItem.ITEM_TYPE_1);

        adapter.bindViewHolder(holder, 0, new MenuItem(1, 0, "no icon", null, false, true));
        adapter.bindViewHolder(holder, 1, new MenuItem(2, R.drawable.ic_item_question, "icon", null, false, true));

        // The expected value goes through dpToPx, so it follows the test device's screen density
        // rather than a fixed pixel count.
        assertEquals(ScreenUtil.dpToPx(context, 50f), holder.itemView.findViewById(R.id.rl_contain).getLayoutParams().height);
    }
}
