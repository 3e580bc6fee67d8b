/*
 * Shared base for input converters. It holds the pointer offsets that subclasses add to touch
 * coordinates before truncating them to ints. It also resolves a key event's scan code, falling
 * back to a fixed key-code table when the event carries none. Subclasses implement convertKey and
 * convertTouch, and the state and mode constants are the action values callers pass in.
 */
package app.input;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 输入转换类。
 *
 */
public abstract class InputEventConverter<T> {
    private static final String TAG = "InputEventConverter";
    /**
     * 保证在坐标值为正数时，取整结果准确。
     */
    protected float offsetX = 0.5f;
    protected float offsetY = 0.5f;

    /**
     * These are the scan codes keyCodeToScanCode returns for the nine key codes it maps.
     */
    public static final int SCAN_MENU = 59;
    public static final int SCAN_HOME = 102;
    public static final int SCAN_VOLUME_DOWN = 114;
    public static final int SCAN_VOLUME_UP = 115;
    public static final int SCAN_POWER = 116;
    public static final int SCAN_WAKEUP = 143;
    public static final int SCAN_BACK = 158;
    public static final int SCAN_CAMERA = 212;
    public static final int SCAN_SEARCH = 217;

    /**
     * 输入事件状态。
     */
    public static final int STATE_UP = 0;
    public static final int STATE_DOWN = 1;

    /**
     * 输入事件状态。
     */
    public static final int STATE_MOVE = 2;
    public static final int STATE_CANCEL = 3;

    /** 正常模式。*/
    public static final int MODE_RELEASE = 0;
    /** 按下状态。*/
    public static final int MODE_PRESS = 1;

    /**
     * The stored offsets include the 0.5 rounding bias. For example, setPointerOffset(-100, 0)
     * gives offsetX -99.5, so x = 250.3 becomes (int) 150.8 = 150, which is 250.3 - 100 rounded.
     * The log line shows the old and new stored values.
     */
    public synchronized void setPointerOffset(float offsetX, float offsetY) {
        String orgOffsetString = "setPointerOffset [" + this.offsetX + ", " + this.offsetY;
        this.offsetX = offsetX + 0.5f;
        this.offsetY = offsetY + 0.5f;
        Log.i(TAG, orgOffsetString + "] -> [" + this.offsetX + ", " + this.offsetY + "]");
    }

    protected int toScanCode(KeyEvent event) {
        // A nonzero scan code from the event wins; only 0 triggers the lookup by key code.
        int scanCode = event.getScanCode();
        if (0 == scanCode) {
            scanCode = keyCodeToScanCode(event.getKeyCode());
        }
        return scanCode;
    }

    protected int keyCodeToScanCode(int keyCode) {
        int scanCode = 0;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            scanCode = SCAN_VOLUME_UP;
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            scanCode = SCAN_VOLUME_DOWN;
            break;
        case KeyEvent.KEYCODE_POWER:
            scanCode = SCAN_POWER;
            break;
        case KeyEvent.KEYCODE_MENU:
            scanCode = SCAN_MENU;
            break;
        case KeyEvent.KEYCODE_HOME:
            scanCode = SCAN_HOME;
            break;
        case KeyEvent.KEYCODE_BACK:
            scanCode = SCAN_BACK;
            break;
        case KeyEvent.KEYCODE_SEARCH:
            scanCode = SCAN_SEARCH;
            break;
        case KeyEvent.KEYCODE_CAMERA:
            scanCode = SCAN_CAMERA;
            break;
        case KeyEvent.KEYCODE_NOTIFICATION:
            scanCode = SCAN_WAKEUP;
            break;
        // Unmapped key codes return 0, the same value as a missing scan code, so callers cannot
        // tell the two apart.
        default:
            Log.d(TAG, "scanCodeMap no map for keycode " + keyCode);
            break;
        }
        return scanCode;
    }

    protected abstract T convertKey(KeyEvent event, int action);

    protected abstract T convertTouch(MotionEvent event);

}
