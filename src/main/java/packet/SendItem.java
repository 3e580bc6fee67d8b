/*
 * Records an int payload with its type for sending. The payload is copied at construction, and the
 * item is stamped with boot-relative time for timeout checks.
 */
package packet;

import android.os.SystemClock;

import java.util.Arrays;

public class SendItem {

    private static long DEFAULT_TIMEOUT = 3000L;

    public int type;
    public int[] data;
    public int dataLen;
    public long timeStamp;
    public long timeout = DEFAULT_TIMEOUT;

    public SendItem(int type, int[] data, int dataLen) {
        this.type = type;
        this.dataLen = dataLen;
        this.data = new int[dataLen];
        // Copies the first dataLen values. System.arraycopy throws if data is null or shorter than
        // dataLen.
        System.arraycopy(data, 0, this.data, 0, dataLen);
        this.timeStamp = SystemClock.elapsedRealtime();
    }

    public boolean isTimedOut() {
        // The comparison is strictly greater. With the default 3000 ms, an item stamped at 10000
        // has not timed out at 13000 but has at 13001.
        return (SystemClock.elapsedRealtime() - timeStamp) > timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "InputItem{" +
                "mType=" + type +
                ", mDataLen=" + dataLen +
                ", mSendData=" + Arrays.toString(data) +
                ", mTimeStamp=" + timeStamp +
                ", mTimeOut=" + timeout +
                '}';
    }
}
