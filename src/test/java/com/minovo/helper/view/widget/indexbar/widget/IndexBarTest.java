/*
 * Checks that IndexBar sorts games by the pinyin initial of their names and tags each one. It also
 * checks that a touch on the bar finds the first game of the touched letter, scrolls the layout
 * manager to it and shows the letter in a hint view. The anonymous LinearLayoutManager records the
 * requested position in scrolledTo instead of scrolling, and the assertions read that position.
 */
package com.minovo.helper.view.widget.indexbar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minovo.helper.model.pojo.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    /**
     * Stays -1 until the bar asks the layout manager to scroll.
     */
    private int scrolledTo = -1;

    @Test
    public void gamesAreGroupedByTheInitialOfTheirPinyinAndATouchJumpsToAGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AppInfo> games = new ArrayList<>();
        for (String name : new String[] {"王者荣耀", "阿瓦隆", "4399小游戏", "和平精英", "Apex英雄"}) {
            AppInfo game = new AppInfo();
            game.game_name = name;
            games.add(game);
        }
        TextView hint = new TextView(activity);
        IndexBar bar = new IndexBar(activity, null)
                .setHintTextView(hint)
                .setRealIndexEnabled(true)
                .setHeaderCount(1)
                .setLayoutManager(new LinearLayoutManager(activity) {
                    @Override
                    public void scrollToPositionWithOffset(int position, int offset) {
                        scrolledTo = position;
                    }
                });

        // The loop below reads the order back from the same list, so the test expects
        // setSourceData to sort the passed list in place.
        bar.setSourceData(games);

        String[] order = {"Apex英雄", "阿瓦隆", "和平精英", "王者荣耀", "4399小游戏"};
        // A Latin initial and a Chinese pinyin initial share a tag ("Apex英雄" and "阿瓦隆" are both
        // A); a name starting with a digit is tagged "#" and sorted last.
        String[] tags = {"A", "A", "H", "W", "#"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], games.get(i).game_name);
            assertEquals(tags[i], games.get(i).getBaseIndexTag());
        }

        // Four rows of 100 px: A, H, W, #. The list has one header row above the games.
        bar.layout(0, 0, 40, 400);
        // y = 250 falls in the third 100-px row (200 to 300), which is W. The first W game is at
        // index 3, and the one header row makes the adapter position 4.
        touch(bar, MotionEvent.ACTION_DOWN, 250);
        assertEquals(3 + 1, scrolledTo);
        assertEquals("W", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // y = 120 falls in the second row, H, whose first game is at index 2, which is position 3
        // after the header.
        touch(bar, MotionEvent.ACTION_MOVE, 120);
        assertEquals(2 + 1, scrolledTo);
        // Lifting the finger hides the hint with GONE; no new scroll position is asserted for the
        // UP event.
        touch(bar, MotionEvent.ACTION_UP, 120);
        assertEquals(View.GONE, hint.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x = 20 lies inside the 40-px-wide bar, and the down time equals the event time because
        // only the action and y matter here.
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
