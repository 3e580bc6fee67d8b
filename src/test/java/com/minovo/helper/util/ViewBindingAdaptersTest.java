/*
 * Checks the binding adapters that show a price given in fen as yuan text. The amount is divided
 * by 100 and shown after ¥ with trailing zeros dropped, and the old price also gets a
 * strike-through.
 */
package com.minovo.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingAdaptersTest {

    @Test
    public void pricesInFenAreShownInYuan() {
        TextView price = new TextView(RuntimeEnvironment.getApplication());
        ViewBindingAdapters.bindMoney(price, 1250);
        assertEquals("¥12.5", price.getText().toString());
        ViewBindingAdapters.bindMoney(price, 3000);
        assertEquals("¥30", price.getText().toString());

        TextView oldPrice = new TextView(RuntimeEnvironment.getApplication());
        ViewBindingAdapters.bindOldMoney(oldPrice, 4599);
        assertEquals("¥45.99", oldPrice.getText().toString());
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        TextView points = new TextView(RuntimeEnvironment.getApplication());
        // One fen, the smallest amount, keeps both decimals: 1 / 100 gives 0.01.
        ViewBindingAdapters.bindMoneyHtml(points, 1);
        assertEquals("¥0.01", points.getText().toString());
    }
}
