/*
 * Turns Android key and touch events into byte frames wrapped in InputItem2, writing each field
 * with a shared ByteConverter into one 120-byte buffer that every build call zeroes and reuses.
 */
package app.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import bytes.ByteConverter;
import packet.InputItem2;

import java.util.Arrays;

/**
 * 输入转换类2。
 *
 */
public class BinaryInputConverter extends InputEventConverter {
    private static final int BUFFER_SIZE = 120;
    private static final ByteConverter writer = new ByteConverter(true);

    private byte[] buffer = new byte[BUFFER_SIZE];

    @Override
    public Object convertKey(KeyEvent event, int action) {
        return buildKeyFrame(event, action);
    }

    @Override
    public Object convertTouch(MotionEvent event) {
        return buildTouchFrame(event);
    }

    public InputItem2 buildTouchFrame(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // 帧类型按手指数区分：两指为 2，三指为 3，其余为 1
        int type = 1;
        if (pointerCount == 2) {
            type = 2;
        } else if (pointerCount == 3) {
            type = 3;
        }

        Arrays.fill(buffer, (byte) 0);
        // Four or more pointers write only the first three, yet keep frame type 1.
        int cnt = pointerCount;
        if (pointerCount >= 3)
            cnt = 3;
        int offset = 0;
        for (int i = 0; i < cnt; i++) {
            writer.writeInt(event.getPointerId(i), buffer, offset);
            offset += 4;
            // Adding the offset and then truncating rounds non-negative coordinates: with the
            // default 0.5, x = 10.6 becomes 11.
            writer.writeInt((int) (event.getX(i) + offsetX), buffer, offset);
            offset += 4;
            writer.writeInt((int) (event.getY(i) + offsetY), buffer, offset);
            offset += 4;
            // Pressure is scaled to an int, so 0.5 becomes 50,000,000.
            writer.writeInt((int) (event.getPressure(i) * 1e8f), buffer, offset);
            offset += 4;
            writer.writeInt((int) event.getTouchMajor(i), buffer, offset);
            offset += 4;
            // The full event action, pointer index bits included, is repeated in every pointer
            // record.
            writer.writeInt(event.getAction(), buffer, offset);
            offset += 4;
        }

        // Each pointer takes 24 bytes, so two pointers give length 48 and at most 72 of the 120
        // bytes are used.
        return new InputItem2(type, buffer, 0, offset);
    }

    public InputItem2 buildKeyFrame(KeyEvent event, int action) {
        Arrays.fill(buffer, (byte) 0);
        // Four shorts at offsets 0, 2, 4 and 6 hold the scan code, key code, action and a zero.
        writer.writeShort((short) toScanCode(event), buffer, 0);
        writer.writeShort((short) event.getKeyCode(), buffer, 2);
        writer.writeShort((short) action, buffer, 4);
        writer.writeShort((short) 0, buffer, 6);

        return new InputItem2(0, buffer, 0, 8);
    }

}
