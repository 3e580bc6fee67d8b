/*
 * Turns Android touch and key events into fixed 18-value int records and sends them to a remote
 * device through RemoteControl.sendInput on a background worker thread. Event callbacks fill the
 * shared sendBuffer, wrap it in an InputItem and add it to itemQueue. InputWorker peeks the oldest
 * item, sends it with at most one retry, and removes it on its next pass, dropping the oldest
 * items while more than MAX_QUEUE_SIZE are waiting. start() must run before queued input is sent;
 * stop() only clears the worker's running flag. Volume, mute and power keys are never queued.
 */
package com.a5173.cloudphonelib;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.logging.Logger;

import com.a5173.cloudphonelib.bean.InputItem;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class InputManager {

    private static final String LOG_TAG = "InputManager";
    // /////////////////////////////////////////////////////////////
    // 编译DEBUG类型版本开关
    // /////////////////////////////////////////////////////////////
    private static final boolean DEBUG = false;

    /**
     * Type codes passed to RemoteControl.sendInput. Key events are always sent as TYPE_KEY_NONE,
     * while onTouchEvent picks DOWN, UP or TOUCH from the pointer count.
     */
    public static final int TYPE_KEY_NONE = 0;
    public static final int TYPE_KEY_DOWN = 1;
    public static final int TYPE_KEY_UP = 2;
    public static final int TYPE_TOUCH = 3;

    /**
     * Value placed in slot 2 of a key record: PRESS from onKeyDown, NONE from onKeyUp.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_PRESS = 1;

    /**
     * Every record is sent with this length; three pointers of six values each fill it exactly (3
     * × 6 = 18).
     */
    public static final int DATA_LENGTH = 18;

    public static final int POINTER_LIMIT = 1;
    /**
     * The worker polls the oldest items while the queue holds more than this, so at most 64 remain
     * after each trim.
     */
    public static final int MAX_QUEUE_SIZE = 64;

    // -------------------------------------
    // 实体键扫描码对照表
    // -------------------------------------
    public static final int KEY_SCAN_POWER = 116;
    /**
     * Fallback scan codes returned by keyCodeToScanCode when a key event carries scan code 0.
     */
    public static final int KEY_SCAN_WAKEUP = 143;
    public static final int KEY_SCAN_VOLUME_UP = 115;
    public static final int KEY_SCAN_VOLUME_DOWN = 114;
    public static final int KEY_SCAN_CAMERA = 212;
    public static final int KEY_SCAN_HOME = 102;
    public static final int KEY_SCAN_MENU = 59;
    public static final int KEY_SCAN_BACK = 158;
    public static final int KEY_SCAN_SEARCH = 217;

    /**
     * Scratch record shared by all event callbacks; each callback zeroes it and refills it before
     * passing it to enqueueInput, and the callbacks take no lock around it.
     */
    private int[] sendBuffer = new int[DATA_LENGTH];
    /**
     * Guarded by its own monitor rather than the InputManager lock; producers add under it, and
     * the worker trims and peeks under it.
     */
    private final Queue<InputItem> itemQueue = new LinkedList<InputItem>();

    /**
     * A non-null value is what makes start() skip creating a new thread; stop() sets it back to
     * null.
     */
    private Thread workThread = null;
    private InputWorker worker = null;
    /**
     * Added to every touch coordinate before the cast to int. The 0.5 part makes the cast round to
     * nearest for non-negative values, e.g. 10.6 + 0.5 = 11.1, which becomes 11.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;

    private StringBuilder logBuilder = new StringBuilder();

    /**
     * Clears stale queued input and starts a new thread only when none is recorded; a repeated
     * call while running does nothing and still returns true.
     */
    public synchronized boolean start() {
        Logger.info(LOG_TAG, "start begin");

        if (null == workThread) {
            synchronized (itemQueue) {
                itemQueue.clear();
            }
            if (null == worker) {
                worker = new InputWorker();
            }
            else {
                worker.setRunning(true);
            }

            workThread = new Thread(worker);
            workThread.start();
        }

        Logger.info(LOG_TAG, "start end");
        return true;
    }

    /**
     * Stores the given offsets plus 0.5 so coordinates round rather than truncate. For example,
     * offX = 20 gives offsetX = 20.5, and x = 100.7 becomes (int) 121.2 = 121.
     */
    public synchronized void setPointerOffset(float offX, float offY) {

        // print log about the offset before set
        String log = "setPointerOffset [" + offsetX + ", " + offsetY;

        offsetX = offX + 0.5f;
        offsetY = offY + 0.5f;

        Logger.info(LOG_TAG, log + "] -> [" + offsetX + ", " + offsetY + "]");
    }

    /**
     * Only clears the worker's running flag and drops both references. The thread exits after it
     * next checks the flag, and any items still queued remain until the next start() clears them.
     */
    public synchronized boolean stop() {

        Logger.info(LOG_TAG, "stop begin");

        if (null != workThread) {
            if (worker != null) {
                worker.setRunning(false);
                worker = null;
            }
            workThread = null;
        }

        Logger.info(LOG_TAG, "stop end");

        return true;
    }

    /**
     * Can be called from any thread; it locks only itemQueue and returns the result of Queue.add.
     * The data array is passed to InputItem as given.
     */
    public boolean enqueueInput(int type, int[] data, int len) {

        synchronized (itemQueue) {
            return itemQueue.add(new InputItem(type, data, len));
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // 事件回调函数OnTouchEvent实现。
    // -------------------------------------
    // 该函数是一个回调函数，当系统触笔事件是被系统调用。
    // 使用了自定义的通信协议以有效的向远程设备传送触笔事件数据。
    // /////////////////////////////////////////////////////////////////////////////////////////////
    public boolean onTouchEvent(MotionEvent event) {

        // The record type encodes the pointer count: 1 gives TYPE_KEY_DOWN, 2 gives TYPE_KEY_UP, 3
        // gives TYPE_TOUCH, and any other count keeps TYPE_KEY_DOWN.
        int type = TYPE_KEY_DOWN;
        switch (event.getPointerCount()) {
            case 1:
                type = TYPE_KEY_DOWN;
                break;
            case 2:
                type = TYPE_KEY_UP;
                break;
            case 3:
                type = TYPE_TOUCH;
                break;
        }

        int pos = 0;

        // Zeroing first means unused pointer slots go out as zeros; with one pointer, for example,
        // slots 6 to 17 are all 0.
        Arrays.fill(sendBuffer, 0);
        // 最多发送三个触点，每个触点占6个值
        for (int id = 0, len = event.getPointerCount(); id < len && id < 3; ++id) {

            // Each pointer fills six consecutive slots starting at 6 × index: id, x and y with
            // offsets added, pressure times 1E8 truncated to int, touch major, and the event's
            // whole action value, which is the same for every pointer.
            sendBuffer[pos++] = event.getPointerId(id);
            sendBuffer[pos++] = (int) (event.getX(id) + offsetX);
            sendBuffer[pos++] = (int) (event.getY(id) + offsetY);
            sendBuffer[pos++] = (int) (event.getPressure(id) * 1E8f);
            sendBuffer[pos++] = (int) (event.getTouchMajor(id));
            sendBuffer[pos++] = event.getAction();
        }

        if (!enqueueInput(type, sendBuffer, DATA_LENGTH)) {
            Logger.error(LOG_TAG, "sendInput touch event error!");
        }
        // Returns false in every case, so the event is always reported as not consumed.
        return false;
    }

    /**
     * 长按键盘回调本函数
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        Logger.info(LOG_TAG, "onKeyLongPress: " + keyCodeName(keyCode)
                + ", ScanCode:" + event.getScanCode() + ", action:"
                + actionName(event.getAction()));

        // The volume and power keys are never forwarded.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_MUTE == keyCode || KeyEvent.KEYCODE_POWER == keyCode) {
            // 屏蔽禁止使用的按键
            Logger.warn(LOG_TAG, "no volume key!");
            return false;
        }

        // Both branches return false: a long press is logged but never queued.
        return false;
    }

    /**
     * Only logs the event; like onKeyLongPress, it queues nothing and always returns false.
     */
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

        Logger.info(LOG_TAG, "onKeyMultiple" + keyCodeName(keyCode)
                + ", ScanCode:" + event.getScanCode() + ", "
                + actionName(event.getAction()));

        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_MUTE == keyCode || KeyEvent.KEYCODE_POWER == keyCode) {
            // 屏蔽禁止使用的按键
            Logger.warn(LOG_TAG, "no volume key!");
            return false;
        }

        return false;
    }

    /**
     * 按下键盘后松开调用本函数
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        Logger.info(LOG_TAG, "onKeyUp" + keyCodeName(keyCode) + ", ScanCode:"
                + event.getScanCode() + ", " + actionName(event.getAction()));

        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_MUTE == keyCode || KeyEvent.KEYCODE_POWER == keyCode) {
            // 屏蔽禁止使用的按键
            Logger.error(LOG_TAG, "no volume key!");
            return false;
        }

        // Key record layout: slot 0 holds the scan code (with fallback), slot 1 the Android key
        // code, slot 2 the action, and slot 3 plus all later slots are zero. It is queued as
        // TYPE_KEY_NONE with the full 18-value length.
        Arrays.fill(sendBuffer, 0);
        sendBuffer[0] = scanCodeOf(event);
        sendBuffer[1] = event.getKeyCode();
        sendBuffer[2] = ACTION_NONE;
        sendBuffer[3] = 0;

        if (!enqueueInput(TYPE_KEY_NONE, sendBuffer, DATA_LENGTH)) {
            Logger.error(LOG_TAG, "sendInput key up error!");
        }

        return false;
    }

    /**
     * 按下键盘回调本函数
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Logger.info(LOG_TAG, "onKeyDown" + keyCodeName(keyCode) + ", ScanCode:"
                + event.getScanCode() + ", " + actionName(event.getAction()));

        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_MUTE == keyCode || KeyEvent.KEYCODE_POWER == keyCode) {
            // 屏蔽禁止使用的按键
            Logger.error(LOG_TAG, "no volume key!");
            return false;
        }

        // Same layout as onKeyUp; only slot 2 differs, carrying ACTION_PRESS instead of
        // ACTION_NONE.
        Arrays.fill(sendBuffer, 0);
        sendBuffer[0] = scanCodeOf(event);
        sendBuffer[1] = event.getKeyCode();
        sendBuffer[2] = ACTION_PRESS;
        sendBuffer[3] = 0;

        if (!enqueueInput(TYPE_KEY_NONE, sendBuffer, DATA_LENGTH)) {
            Logger.error(LOG_TAG, "sendInput key down error!");
        }

        return false;
    }

    /**
     * Builds action text for log lines only; values not matched fall back to the number itself.
     */
    private String actionName(int action) {
        String actStr = null;
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                actStr = "ACTION_DOWN";
                break;
            case KeyEvent.ACTION_UP:
                actStr = "ACTION_UP";
                break;
            case KeyEvent.ACTION_MULTIPLE:
                actStr = "ACTION_UP";
                break;
            default:
                actStr = "" + action;
                break;
        }
        return actStr;
    }

    /**
     * Name lookup used only in log lines; any code not listed becomes "keyCode" followed by its
     * number, e.g. 200 gives "keyCode200".
     */
    private String keyCodeName(int keyCode) {
        String keyStr = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                keyStr = "KEYCODE_UNKNOWN";
                break;
            case KeyEvent.KEYCODE_SOFT_RIGHT:
                keyStr = "KEYCODE_SOFT_RIGHT";
                break;
            case KeyEvent.KEYCODE_HOME:
                keyStr = "KEYCODE_HOME";
                break;
            case KeyEvent.KEYCODE_BACK:
                keyStr = "KEYCODE_BACK";
                break;
            case KeyEvent.KEYCODE_CALL:
                keyStr = "KEYCODE_CALL";
                break;
            case KeyEvent.KEYCODE_ENDCALL:
                keyStr = "KEYCODE_ENDCALL";
                break;
            case KeyEvent.KEYCODE_0:
                keyStr = "KEYCODE_0";
                break;
            case KeyEvent.KEYCODE_1:
                keyStr = "KEYCODE_1";
                break;
            case KeyEvent.KEYCODE_2:
                keyStr = "KEYCODE_2";
                break;
            case KeyEvent.KEYCODE_3:
                keyStr = "KEYCODE_3";
                break;
            case KeyEvent.KEYCODE_4:
                keyStr = "KEYCODE_4";
                break;
            case KeyEvent.KEYCODE_5:
                keyStr = "KEYCODE_5";
                break;
            case KeyEvent.KEYCODE_6:
                keyStr = "KEYCODE_6";
                break;
            case KeyEvent.KEYCODE_7:
                keyStr = "KEYCODE_7";
                break;
            case KeyEvent.KEYCODE_8:
                keyStr = "KEYCODE_8";
                break;
            case KeyEvent.KEYCODE_9:
                keyStr = "KEYCODE_9";
                break;
            case KeyEvent.KEYCODE_STAR:
                keyStr = "KEYCODE_STAR";
                break;
            case KeyEvent.KEYCODE_POUND:
                keyStr = "KEYCODE_POUND";
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                keyStr = "KEYCODE_DPAD_UP";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                keyStr = "KEYCODE_DPAD_DOWN";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                keyStr = "KEYCODE_DPAD_LEFT";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                keyStr = "KEYCODE_DPAD_RIGHT";
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                keyStr = "KEYCODE_DPAD_CENTER";
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                keyStr = "KEYCODE_VOLUME_UP";
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                keyStr = "KEYCODE_VOLUME_DOWN";
                break;
            case KeyEvent.KEYCODE_POWER:
                keyStr = "KEYCODE_POWER";
                break;
            case KeyEvent.KEYCODE_CAMERA:
                keyStr = "KEYCODE_CAMERA";
                break;
            case KeyEvent.KEYCODE_CLEAR:
                keyStr = "KEYCODE_CLEAR";
                break;
            case KeyEvent.KEYCODE_A:
                keyStr = "KEYCODE_A";
                break;
            case KeyEvent.KEYCODE_B:
                keyStr = "KEYCODE_B";
                break;
            case KeyEvent.KEYCODE_C:
                keyStr = "KEYCODE_C";
                break;
            case KeyEvent.KEYCODE_D:
                keyStr = "KEYCODE_D";
                break;
            case KeyEvent.KEYCODE_E:
                keyStr = "KEYCODE_E";
                break;
            case KeyEvent.KEYCODE_F:
                keyStr = "KEYCODE_F";
                break;
            case KeyEvent.KEYCODE_G:
                keyStr = "KEYCODE_G";
                break;
            case KeyEvent.KEYCODE_H:
                keyStr = "KEYCODE_H";
                break;
            case KeyEvent.KEYCODE_I:
                keyStr = "KEYCODE_I";
                break;
            case KeyEvent.KEYCODE_J:
                keyStr = "KEYCODE_J";
                break;
            case KeyEvent.KEYCODE_K:
                keyStr = "KEYCODE_K";
                break;
            case KeyEvent.KEYCODE_L:
                keyStr = "KEYCODE_L";
                break;
            case KeyEvent.KEYCODE_M:
                keyStr = "KEYCODE_M";
                break;
            case KeyEvent.KEYCODE_N:
                keyStr = "KEYCODE_N";
                break;
            case KeyEvent.KEYCODE_O:
                keyStr = "KEYCODE_O";
                break;
            case KeyEvent.KEYCODE_P:
                keyStr = "KEYCODE_P";
                break;
            case KeyEvent.KEYCODE_Q:
                keyStr = "KEYCODE_Q";
                break;
            case KeyEvent.KEYCODE_R:
                keyStr = "KEYCODE_R";
                break;
            case KeyEvent.KEYCODE_S:
                keyStr = "KEYCODE_S";
                break;
            case KeyEvent.KEYCODE_T:
                keyStr = "KEYCODE_T";
                break;
            case KeyEvent.KEYCODE_U:
                keyStr = "KEYCODE_U";
                break;
            case KeyEvent.KEYCODE_V:
                keyStr = "KEYCODE_V";
                break;
            case KeyEvent.KEYCODE_W:
                keyStr = "KEYCODE_W";
                break;
            case KeyEvent.KEYCODE_X:
                keyStr = "KEYCODE_X";
                break;
            case KeyEvent.KEYCODE_Y:
                keyStr = "KEYCODE_Y";
                break;
            case KeyEvent.KEYCODE_Z:
                keyStr = "KEYCODE_Z";
                break;
            case KeyEvent.KEYCODE_COMMA:
                keyStr = "KEYCODE_COMMA";
                break;
            case KeyEvent.KEYCODE_PERIOD:
                keyStr = "KEYCODE_PERIOD";
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
                keyStr = "KEYCODE_ALT_LEFT";
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                keyStr = "KEYCODE_ALT_RIGHT";
                break;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                keyStr = "KEYCODE_SHIFT_LEFT";
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                keyStr = "KEYCODE_SHIFT_RIGHT";
                break;
            case KeyEvent.KEYCODE_TAB:
                keyStr = "KEYCODE_TAB";
                break;
            case KeyEvent.KEYCODE_SPACE:
                keyStr = "KEYCODE_SPACE";
                break;
            case KeyEvent.KEYCODE_SYM:
                keyStr = "KEYCODE_SYM";
                break;
            case KeyEvent.KEYCODE_EXPLORER:
                keyStr = "KEYCODE_EXPLORER";
                break;
            case KeyEvent.KEYCODE_ENVELOPE:
                keyStr = "KEYCODE_ENVELOPE";
                break;
            case KeyEvent.KEYCODE_ENTER:
                keyStr = "KEYCODE_ENTER";
                break;
            case KeyEvent.KEYCODE_DEL:
                keyStr = "KEYCODE_DEL";
                break;
            case KeyEvent.KEYCODE_GRAVE:
                keyStr = "KEYCODE_GRAVE";
                break;
            case KeyEvent.KEYCODE_MINUS:
                keyStr = "KEYCODE_MINUS";
                break;
            case KeyEvent.KEYCODE_EQUALS:
                keyStr = "KEYCODE_EQUALS";
                break;
            case KeyEvent.KEYCODE_LEFT_BRACKET:
                keyStr = "KEYCODE_LEFT_BRACKET";
                break;
            case KeyEvent.KEYCODE_RIGHT_BRACKET:
                keyStr = "KEYCODE_RIGHT_BRACKET";
                break;
            case KeyEvent.KEYCODE_BACKSLASH:
                keyStr = "KEYCODE_BACKSLASH";
                break;
            case KeyEvent.KEYCODE_SEMICOLON:
                keyStr = "KEYCODE_SEMICOLON";
                break;
            case KeyEvent.KEYCODE_APOSTROPHE:
                keyStr = "KEYCODE_APOSTROPHE";
                break;
            case KeyEvent.KEYCODE_SLASH:
                keyStr = "KEYCODE_SLASH";
                break;
            case KeyEvent.KEYCODE_AT:
                keyStr = "KEYCODE_AT";
                break;
            case KeyEvent.KEYCODE_NUM:
                keyStr = "KEYCODE_NUM";
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                keyStr = "KEYCODE_HEADSETHOOK";
                break;
            case KeyEvent.KEYCODE_FOCUS:
                keyStr = "KEYCODE_FOCUS";
                break;
            case KeyEvent.KEYCODE_PLUS:
                keyStr = "KEYCODE_PLUS";
                break;
            case KeyEvent.KEYCODE_MENU:
                keyStr = "KEYCODE_MENU";
                break;
            case KeyEvent.KEYCODE_NOTIFICATION:
                keyStr = "KEYCODE_NOTIFICATION";
                break;
            case KeyEvent.KEYCODE_SEARCH:
                keyStr = "KEYCODE_SEARCH";
                break;

            default:
                keyStr = "keyCode" + keyCode;
                break;
        }
        return keyStr;
    }

    /**
     * Prefers the scan code the event carries; only when that is 0 does it use the fixed table,
     * which itself returns 0 for unmapped keys.
     */
    private int scanCodeOf(KeyEvent event) {
        int scanCode = event.getScanCode();
        if (scanCode == 0) {
            scanCode = keyCodeToScanCode(event.getKeyCode());
        }
        return scanCode;
    }

    /**
     * Maps nine system keys to the KEY_SCAN constants, e.g. KEYCODE_HOME gives KEY_SCAN_HOME
     * (102). Every other code logs at debug level and yields 0.
     */
    private int keyCodeToScanCode(int keyCode) {
        int scanCode = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_POWER:
                scanCode = KEY_SCAN_POWER;
                break;
            case KeyEvent.KEYCODE_NOTIFICATION:
                scanCode = KEY_SCAN_WAKEUP;
                break;
            case KeyEvent.KEYCODE_SEARCH:
                scanCode = KEY_SCAN_SEARCH;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                scanCode = KEY_SCAN_VOLUME_UP;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                scanCode = KEY_SCAN_VOLUME_DOWN;
                break;
            case KeyEvent.KEYCODE_CAMERA:
                scanCode = KEY_SCAN_CAMERA;
                break;
            case KeyEvent.KEYCODE_HOME:
                scanCode = KEY_SCAN_HOME;
                break;
            case KeyEvent.KEYCODE_MENU:
                scanCode = KEY_SCAN_MENU;
                break;
            case KeyEvent.KEYCODE_BACK:
                scanCode = KEY_SCAN_BACK;
                break;
            default:
                Logger.debug(LOG_TAG, "scanCodeMap no map for keycode "
                        + keyCode);
                break;
        }
        return scanCode;
    }

    /**
     * Sends queued items one at a time. The head item is only peeked while it is sent and stays in
     * the queue. It is removed under the queue lock at the top of the next pass, through the handled
     * flag.
     */
    public class InputWorker implements Runnable {

        /**
         * Set from start() and stop() on other threads and read at the top of every pass; once it
         * is false the loop ends after the current pass.
         */
        private boolean running = true;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {

            Logger.info(LOG_TAG, "work thread begin");

            try {
                boolean handled = false;
                while (running) {

                    InputItem item = null;
                    synchronized (itemQueue) {
                        // 丢弃已处理的事件；队列过长时抛弃最旧的输入事件
                        while (handled || itemQueue.size() > MAX_QUEUE_SIZE) {
                            itemQueue.poll();
                            handled = false;
                        }

                        // Peek rather than poll: the item stays queued while it is being sent, so
                        // it still counts toward the size limit.
                        item = itemQueue.peek();
                    }

                    // Nothing queued: handled stays false, so the next pass removes nothing and peeks
                    // again.
                    if (item == null) {
                        continue;
                    }

                    // Items whose isTimeOut() returns true are logged and not sent, but they are
                    // still marked handled.
                    if (!item.isTimeOut()) {
                        // With count = 1 the loop sends at most twice: the first attempt, then one
                        // retry if the result is non-zero (count-- tests 1 > 0, then 0 > 0 fails).
                        int count = 1;
                        int result = 0;
                        // 发送失败时最多重试count次
                        do {
                            result = RemoteControl.sendInput(item.mType,
                                    item.mSendData, item.mDataLen);
                        } while (result != 0 && count-- > 0);

                        if (result != 0) {
                            Logger.error(LOG_TAG,
                                    "work thread sendInput error. " + item);
                        }
                    } else {
                        Logger.error(LOG_TAG,
                                "work thread sendInput dump. item timeout: "
                                        + item);
                    }
                    // Set for both sent and timed-out items, so either way the item is removed at
                    // the start of the next pass.
                    handled = true;

                }
            } catch (Exception e) {
                // Any exception ends the thread, while workThread stays non-null, so start() will
                // not launch another thread until stop() has been called.
                Logger.error(LOG_TAG, "work thread Exception!!!", e);
            }

            Logger.info(LOG_TAG, "work thread end");

        }

    }
}
