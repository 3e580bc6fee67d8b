/*
 * Checks that ContentWithSpaceEditText spaces an 11-digit number as 3-4-4 while digits are
 * inserted or deleted, and keeps the cursor right after the digit just edited.
 */
package com.minovo.helper.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentWithSpaceEditTextTest {

    private final ContentWithSpaceEditText edit = new ContentWithSpaceEditText(
            Robolectric.buildActivity(Activity.class).setup().get(), null);

    @Test
    public void typedDigitsAreGroupedThreeFourFour() {
        for (char digit : "13812345678".toCharArray()) {
            // Each digit goes in at the cursor one at a time, as typing would, so the regrouping
            // runs after every insert; 11 digits plus two spaces put the final cursor at 13.
            edit.getText().insert(edit.getSelectionEnd(), String.valueOf(digit));
        }
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals(13, edit.getSelectionEnd());
    }

    @Test
    public void cursorStaysAfterTheDigitTypedInTheMiddle() {
        edit.setText("1381234567");
        assertEquals("138 1234 567", edit.getText().toString());
        // A digit typed after "13" moves every later digit one place on.
        edit.setSelection(2);
        edit.getText().insert(2, "9");
        assertEquals("139 8123 4567", edit.getText().toString());
        // The cursor sits right after the typed 9: "139" takes indices 0 to 2, so the selection
        // end is 3.
        assertEquals(3, edit.getSelectionEnd());
        // Deleting a digit closes the groups up again.
        edit.getText().delete(0, 1);
        assertEquals("398 1234 567", edit.getText().toString());
        // With the leading 1 gone, the 9 moves to index 1, so the cursor moves from 3 to 2 and
        // stays right after it.
        assertEquals(2, edit.getSelectionEnd());
    }
}
