/*
 * Robolectric test, run with a plain Application, of the data binding for list_item_activity_info.
 * It checks that DataBindingUtil builds a TaskItemBinding for this layout and registers it on its
 * root view. It also checks that the binding fills its text views from a NotificationListResp
 * item.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import com.minovo.helper.R;
import com.minovo.helper.model.response.NotificationListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.ListItemActivityInfoBinding;
import app.binding.TaskItemBinding;

/**
 * A binding layout inflated through DataBindingUtil gets, from the mapper, the Impl class that
 * extends its base (here one named after another layout), and a bound item reaches its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

    @Test
    public void inflatedLayoutGetsTheImplOfItsBaseAndShowsTheItem() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ListItemActivityInfoBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_item_activity_info, null, false);

        assertEquals(TaskItemBinding.class, binding.getClass());
        // getBinding on the root must give back the very instance that inflate returned.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        NotificationListResp.Page.NotificationItem item = new NotificationListResp.Page.NotificationItem();
        item.title = "周末双倍游戏点";
        item.sub_title = "活动期间运行任务，游戏点翻倍";
        item.type_name = "活动";
        binding.setItem(item);
        // Bindings otherwise wait for the next frame; this applies them now so the texts can be
        // checked.
        binding.executePendingBindings();

        // Each field lands in a differently named view: title in countText, sub_title in
        // actionText, and type_name in subtitleText.
        assertEquals("周末双倍游戏点", binding.countText.getText().toString());
        assertEquals("活动期间运行任务，游戏点翻倍", binding.actionText.getText().toString());
        assertEquals("活动", binding.subtitleText.getText().toString());
    }
}
