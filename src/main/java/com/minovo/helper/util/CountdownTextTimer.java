/*
 * Drives a countdown that writes the remaining time into a TextView on every tick and notifies a
 * listener when time runs out. Either constructor may leave the TextView or the listener null, and
 * the matching callback then skips its work.
 */
package com.minovo.helper.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTextTimer extends CountDownTimer {

    private final TextView textView;
    private final String format;
    private final CountdownListener callback;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView textView, CountdownListener callback) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;
        // A null format selects the mm:ss rendering in onTick.
        this.format = null;
        this.callback = callback;
    }

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView textView, String format, CountdownListener callback) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division drops partial seconds, so 65999 ms gives 65 seconds, shown as
            // 01:05.
            int seconds = (int) (millisUntilFinished / 1000);

            String minStr = String.valueOf(seconds / 60);
            // Padding only affects single digits, so minutes above 99 keep all their digits.
            if (minStr.length() == 1) {
                minStr = "0" + minStr;
            }

            String secStr = String.valueOf(seconds % 60);
            if (secStr.length() == 1) {
                secStr = "0" + secStr;
            }

            // A custom format receives only the two-digit seconds string, not the minutes.
            if (format != null) {
                textView.setText(String.format(format, secStr));

            } else {
                textView.setText(String.format("%s:%s", minStr, secStr));
            }
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onCountdownFinished();
        }
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}
