/*
 * Tests FloatHelper as the touch listener of a floating 100x100 button laid out beside a 300x100
 * menu of six buttons on a 1000x800 screen. A touch that barely moves still reaches the click
 * listener, and a drag moves the button and the menu by the same translation without counting as a
 * click. The drag is clamped at the screen edge. updateButtonStates shows or hides each menu
 * button by index.
 */
package floatmenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatHelperTest {

    private ImageView button;
    private FrameLayout menu;
    private View[] menuButtons;
    private FloatHelper helper;
    /**
     * Counted by the button's click listener, so it only grows when the helper lets a touch
     * through as a click.
     */
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        button = new ImageView(activity);
        menu = new FrameLayout(activity);
        menuButtons = new View[6];
        for (int i = 0; i < menuButtons.length; i++) {
            menuButtons[i] = new View(activity);
            menu.addView(menuButtons[i]);
        }
        screen.addView(button, new FrameLayout.LayoutParams(100, 100));
        screen.addView(menu, new FrameLayout.LayoutParams(300, 100));
        screen.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The layout gives the button, the menu and their parent real sizes, and the edge clamp in
        // the drag test depends on them.
        screen.layout(0, 0, 1000, 800);

        helper = new FloatHelper(button);
        helper.attachMenu(menu, menuButtons);
        button.setOnTouchListener(helper);
        button.setOnClickListener(v -> clicks++);
    }

    @Test
    public void aTapIsAClickAndMovesNothing() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A move of 2 px across and 1 px down is not taken as a drag, so the UP still counts as a
        // tap and nothing is translated.
        touch(MotionEvent.ACTION_MOVE, 52, 51);
        touch(MotionEvent.ACTION_UP, 52, 51);
        assertEquals(1, clicks);
        assertEquals(0f, button.getTranslationX(), 0f);
        assertEquals(0f, menu.getTranslationX(), 0f);
    }

    @Test
    public void aDragMovesButtonAndMenuWithinTheScreenAndIsNoClick() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // The pointer moves by (200, 100) from the down point, and that offset becomes the
        // translation of both the button and the menu.
        touch(MotionEvent.ACTION_MOVE, 250, 150);
        touch(MotionEvent.ACTION_UP, 250, 150);
        assertEquals(0, clicks);
        assertEquals(200f, button.getTranslationX(), 0f);
        assertEquals(100f, button.getTranslationY(), 0f);
        assertEquals(200f, menu.getTranslationX(), 0f);
        assertEquals(100f, menu.getTranslationY(), 0f);

        // A second drag starts where the first ended and stops at the screen's edge.
        touch(MotionEvent.ACTION_DOWN, 250, 150);
        // From (250, 150) the pointer runs far past the right and top edges. x stops at 1000 − 100
        // = 900 so the button stays on screen, y stops at 0, and the menu takes the same x
        // translation.
        touch(MotionEvent.ACTION_MOVE, 2000, -500);
        touch(MotionEvent.ACTION_UP, 2000, -500);
        assertEquals(900f, button.getTranslationX(), 0f);
        assertEquals(0f, button.getTranslationY(), 0f);
        assertEquals(900f, menu.getTranslationX(), 0f);
        assertEquals(0, clicks);
    }

    @Test
    public void buttonsShowByTaskState() {
        // The flags follow the order of the views passed to attachMenu: true shows a button, and
        // false hides it with GONE.
        helper.updateButtonStates(new boolean[] {true, false, false, false, true, true});
        int[] expected = {View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("button " + i, expected[i], menuButtons[i].getVisibility());
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y) with no meta state, dispatched to the button so that
        // its OnTouchListener, the helper, sees it before any click handling.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
