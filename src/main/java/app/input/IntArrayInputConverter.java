/*
 * Builds int-array frames wrapped in SendItem objects from touch and key events, using the same
 * field order as the byte-frame converter but one int per field. One 18-int array is zeroed and
 * reused on each call, and every SendItem is given the full length 18, whatever was written.
 */
package app.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import packet.SendItem;

import java.util.Arrays;

/**
 * 输入转换类。
 *
 */
public class IntArrayInputConverter extends InputEventConverter {
    /**
     * Room for three pointers at six ints each.
     */
    private static final int FRAME_SIZE = 18;

    private int[] frame = new int[FRAME_SIZE];

    @Override
    public Object convertKey(KeyEvent event, int action) {
        return buildKeyFrame(event, action);
    }

    @Override
    public Object convertTouch(MotionEvent event) {
        return buildTouchFrame(event);
    }

    public SendItem buildTouchFrame(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // 帧类型按手指数区分：两指为 2，三指为 3，其余为 1
        int type = 1;
        if (pointerCount == 2) {
            type = 2;
        } else if (pointerCount == 3) {
            type = 3;
        }

        Arrays.fill(frame, 0);
        int cnt = pointerCount;
        // Pointers past the third are left out; one pointer fills frame[0..5], and frame[6..17]
        // stay 0.
        if (pointerCount >= 3)
            cnt = 3;
        int offset = 0;
        for (int i = 0; i < cnt; i++) {
            frame[offset++] = event.getPointerId(i);
            frame[offset++] = (int) (event.getX(i) + offsetX);
            frame[offset++] = (int) (event.getY(i) + offsetY);
            frame[offset++] = (int) (event.getPressure(i) * 1e8f);
            frame[offset++] = (int) event.getTouchMajor(i);
            frame[offset++] = event.getAction();
        }

        return new SendItem(type, frame, FRAME_SIZE);
    }

    public SendItem buildKeyFrame(KeyEvent event, int action) {
        Arrays.fill(frame, 0);
        int offset = 0;
        frame[offset++] = toScanCode(event);
        frame[offset++] = event.getKeyCode();
        // The key frame uses frame[0..3] for scan code, key code, action and a zero, with type 0;
        // the rest stays 0.
        frame[offset++] = action;
        frame[offset++] = 0;

        return new SendItem(0, frame, FRAME_SIZE);
    }

}
