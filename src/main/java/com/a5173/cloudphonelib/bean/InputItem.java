/*
 * Holds one buffered input event: it copies the first len ints of data, stamps creation time, and
 * reports expiry once more than its timeout has passed.
 */
package com.a5173.cloudphonelib.bean;

import android.os.SystemClock;

import java.util.Arrays;

public class InputItem {
    public int mType;//类型
    public int mDataLen;//实际大小
    public int[] mSendData;//int数据
    public long mTimeStamp;//缓存的时间戳
    public long mTimeOut = TIME_OUT;
    /**
     * Initial value for every item's mTimeOut; setTimeOut changes only that one item.
     */
    private static long TIME_OUT = 3000;

    public InputItem(int type, int[] data, int len) {
        mType = type;
        mDataLen = len;
        mSendData = new int[len];
        // The copy is detached from the caller's array; a len larger than data.length throws.
        System.arraycopy(data, 0, mSendData, 0, len);
        mTimeStamp = SystemClock.elapsedRealtime();
    }

    public boolean isTimeOut() {
        long now = SystemClock.elapsedRealtime();
        // Strictly greater: with a stamp of 1000 and a timeout of 3000, the item is still valid at
        // 4000 and expired at 4001.
        return now - mTimeStamp > mTimeOut;
    }

    public long getTimeOut() {
        return mTimeOut;
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    @Override
    public String toString() {
        return "InputItem{" +
                "mType=" + mType +
                ", mDataLen=" + mDataLen +
                ", mSendData=" + Arrays.toString(mSendData) +
                ", mTimeStamp=" + mTimeStamp +
                ", mTimeOut=" + mTimeOut +
                '}';
    }
}
