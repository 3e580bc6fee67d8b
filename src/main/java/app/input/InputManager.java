/*
 * Queues input frames and sends them from a background thread. A BinaryInputConverter turns touch
 * and key events into InputItem2 frames, sendInput adds them to a bounded LinkedBlockingQueue, and
 * a QueueWorker passes each packet's bytes to RtcManager. start() must run before events are sent,
 * since it creates the queue and worker thread; stop() ends the thread and drops the queue.
 * Volume, mute and power keys are refused before conversion. The queue is trimmed in two places:
 * the worker clears it once 32 items wait, and sendInput clears it when an add fails.
 */
package app.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.logging.Logger;
import app.rtc.RtcManager;
import packet.FrameBuffer;
import packet.InputItem2;
import packet.Packet;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 模仿系统InputManager。
 *
 */
public class InputManager {
    private static final String TAG = "InputManager";
    private static final boolean DEBUG = false;

    /**
     * Drains the queue on its own thread and sends each packet's bytes through RtcManager. It
     * stops when stop() clears the flag and interrupts it, or when an exception outside sending
     * ends the loop. A failed send is logged and the loop goes on.
     */
    public static class QueueWorker implements Runnable {
        /**
         * Checked once per loop pass; setting it false alone does not wake a worker blocked in
         * take(), which is why stop() also interrupts the thread.
         */
        private boolean running = true;
        /**
         * This is the same queue instance that the manager's sendInput adds to.
         */
        private LinkedBlockingQueue<InputItem2> queue = null;

        private QueueWorker(LinkedBlockingQueue<InputItem2> queue) {
            this.queue = queue;
        }

        public boolean isRunning() {
            return running;
        }

        private void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            Logger.info(TAG, "work thread begin");
            if (null == queue) {
                Logger.error(TAG, "work thread exit for input item list null.");
                return;
            }
            try {
                while (running) {
                    int queueSize = queue.size();
                    // Checked before each take: once 32 or more items wait, all are dropped, so
                    // the worker resumes from fresh input instead of working through a backlog; 40
                    // waiting items are all discarded and the loop then blocks for the next one.
                    if (queueSize >= MAX_QUEUED_ITEMS) {
                        queue.clear();
                        Logger.error(TAG, "work thread clear all items for exceed max size: " + queueSize);
                    }
                    // Blocks until an item arrives; an interrupt from stop() throws
                    // InterruptedException here and leaves the loop through the outer catch
                    // without a log entry.
                    InputItem2 item = queue.take();
                    if (null == item) {
                        Logger.error(TAG, "work thread sendInput skipped for input item null.");
                        continue;
                    }

                    Packet packet = item.toPacket();
                    // Items whose packet reports a timeout are dropped without sending.
                    if (packet.isTimedOut()) {
                        Logger.error(TAG, "work thread sendInput dump item for timeout: " + item);
                        continue;
                    }

                    byte[] data = packet.packData;
                    // Only RuntimeException from sending is caught here, so one failed send does
                    // not end the worker.
                    try {
                        RtcManager.getInstance().sendData(data);
                    } catch (RuntimeException e) {
                        Logger.error(TAG, "work thread sendData failed: " + item, e);
                    }
                }
            } catch (InterruptedException e) {
                /* ignore */
            } catch (Exception e) {
                // A failure inside toPacket, for example, lands here and the worker stops.
                Logger.error(TAG, "work thread Exception!!!", e);
            }
            Logger.info(TAG, "work thread end");
        }
    }

    /** 队列的容量。 */
    public static final int QUEUE_CAPACITY = 320;

    /** 队列的最大长度，超出时清空队列。 */
    public static final int MAX_QUEUED_ITEMS = 32;

    /** 默认模式。*/
    public static final int MODE_DEFAULT = 0;

    /**
     * Shared by the touch and key paths; setPointerOffset changes its offsets for later touch
     * frames.
     */
    private InputEventConverter<InputItem2> converter = new BinaryInputConverter();
    private FrameBuffer encoder = new FrameBuffer();

    /**
     * Created by start() and set to null by stop(); sendInput uses whatever queue is current.
     */
    private LinkedBlockingQueue<InputItem2> queue = null;
    private Thread thread = null;
    private QueueWorker worker = null;

    public synchronized boolean start() {
        Logger.info(TAG, "start begin");
        // Only the first start after construction or after stop() creates a queue and thread; a
        // repeated call leaves the running ones in place and only logs.
        if (null == thread) {
            // Each start gets a new empty queue with room for 320 items, so nothing queued before
            // a stop is carried over.
            queue = new LinkedBlockingQueue<InputItem2>(QUEUE_CAPACITY);
            // stop() clears worker together with thread, so this branch only acts on a worker left
            // referenced without a thread.
            if (null != worker) {
                worker.setRunning(false);
                Logger.warn(TAG, "work thread stop pre runnable.");
            }

            worker = new QueueWorker(queue);
            thread = new Thread(worker);
            thread.start();
            Logger.warn(TAG, "work thread started.");
        } else {
            Logger.warn(TAG, "work thread already start.");
        }
        Logger.info(TAG, "start end");
        // Always returns true, including when the thread was already running.
        return true;
    }

    public void setPointerOffset(float offsetX, float offsetY) {
        Logger.info(TAG, "setPointerOffset begin");
        // Only touch frames built after this call use the new offsets, which the converter stores
        // with the 0.5 rounding bias added.
        converter.setPointerOffset(offsetX, offsetY);
        Logger.info(TAG, "setPointerOffset end");
    }

    public synchronized boolean stop() {
        Logger.info(TAG, "stop begin");
        // The flag is set before the interrupt: the flag stops a worker between items, and the
        // interrupt wakes one blocked in take().
        if (null != thread) {
            if (null != worker) {
                worker.setRunning(false);
                worker = null;
            }
            try {
                thread.interrupt();
            } catch (Exception e) {
                Logger.error(TAG, "stop -> thread interrupt failed.", e);
            }
            thread = null;
        }
        // Dropping the queue discards anything still waiting; until the next start(), sendInput
        // finds a null queue.
        queue = null;

        Logger.info(TAG, "stop end");
        // Always returns true, even if the manager was never started.
        return true;
    }

    public boolean sendInput(InputItem2 item) {
        Logger.info(TAG, "sendInput begin");
        try {
            // add() throws IllegalStateException when 320 items are queued, and
            // NullPointerException for a null item or when start() has not created a queue; both
            // end in a log entry rather than reaching the caller.
            queue.add(item);
        } catch (IllegalStateException e) {
            Logger.error(TAG, "sendInput add item in queue failed with IllegalStateException.", e);
            int queueSize = queue.size();
            // On a full queue the size is 320, above 32, so the whole queue is cleared and the
            // item that failed to enter is lost as well.
            if (queueSize > MAX_QUEUED_ITEMS) {
                queue.clear();
                Logger.error(TAG, "sendInput clear all items for exceed max size: " + queueSize);
            }
        } catch (Exception e) {
            Logger.error(TAG, "sendInput add item in queue failed.", e);
        }
        Logger.info(TAG, "sendInput end");

        // Returns true on every path, including failed adds.
        return true;
    }

    public boolean sendTouch(MotionEvent event) {
        // Touch events are not filtered; each one is converted and queued.
        return enqueueTouch(event);
    }

    private boolean enqueueTouch(MotionEvent event) {
        boolean ret = false;
        // Conversion runs on the calling thread; only sending happens on the worker.
        InputItem2 item = converter.convertTouch(event);

        ret = sendInput(item);
        if (!ret) {
            Logger.error(TAG, "sendInput touch event error!");
        }

        return ret;
    }

    /**
     * Refuses volume up, volume down, volume mute and power, and logs each refusal as an error, so
     * every check of one of these keys writes a log line.
     */
    private boolean isBlockedKey(int keyCode) {
        boolean blocked = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_POWER:
                Logger.error(TAG, "checkKeyFilter -> no allowed input key! " + keyCode);
                blocked = true;
                break;
            default:
                break;
        }

        return blocked;
    }

    /**
     * The result depends only on keyCode and event is not read; true means this manager will not
     * forward the key.
     */
    public boolean ignoreKey(int keyCode, KeyEvent event) {
        boolean ignored = false;
        if (isBlockedKey(keyCode)) {
            ignored = true;
        }
        return ignored;
    }

    /**
     * This is the same check as ignoreKey; modifiers and event do not affect the result.
     */
    public boolean ignoreKeyWithMeta(int keyCode, int modifiers, KeyEvent event) {
        boolean ignored = false;
        if (isBlockedKey(keyCode)) {
            ignored = true;
        }
        return ignored;
    }

    public boolean sendKeyUp(int keyCode, KeyEvent keyEvent) {
        // The keyCode argument only drives this filter; the frame's key code is read from
        // keyEvent.
        if (isBlockedKey(keyCode)) {
            return false;
        }
        // MODE_RELEASE is 0 and becomes the action field of the key frame.
        return enqueueKey(keyEvent, InputEventConverter.MODE_RELEASE);
    }

    public boolean sendKeyDown(int keyCode, KeyEvent keyEvent) {
        if (isBlockedKey(keyCode)) {
            return false;
        }
        // MODE_PRESS (1) marks the frame as a key press.
        return enqueueKey(keyEvent, InputEventConverter.MODE_PRESS);
    }

    private boolean enqueueKey(KeyEvent event, int action) {
        boolean ret = false;
        InputItem2 item = converter.convertKey(event, action);

        ret = sendInput(item);
        if (!ret) {
            // STATE_UP and MODE_RELEASE are both 0, so a release frame is logged as "up" and any
            // other action as "down".
            Logger.error(TAG, String.format(Locale.getDefault(), "sendInput key %s error!",
                    action == InputEventConverter.STATE_UP ? "up" : "down"));
        }

        return ret;
    }

    /**
     * Maps only the exact ACTION_DOWN, ACTION_UP and ACTION_MOVE values. Other actions, including
     * ones carrying pointer index bits such as 261 (pointer 1 down), come back as their decimal
     * number.
     */
    private String actionName(int action) {
        String name;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            name = "ACTION_DOWN";
            break;
        case MotionEvent.ACTION_UP:
            name = "ACTION_UP";
            break;
        case MotionEvent.ACTION_MOVE:
            name = "ACTION_MOVE";
            break;
        default:
            name = "" + action;
            break;
        }

        return name;
    }

    /**
     * Gives readable names for a fixed set of key codes; any other code gives "keyCode" followed
     * by its number, so KEYCODE_ESCAPE (111) gives "keyCode111".
     */
    private String keyCodeName(int keyCode) {
        String name;
        switch (keyCode) {
        case KeyEvent.KEYCODE_UNKNOWN:
            name = "KEYCODE_UNKNOWN";
            break;
        case KeyEvent.KEYCODE_SOFT_RIGHT:
            name = "KEYCODE_SOFT_RIGHT";
            break;
        case KeyEvent.KEYCODE_HOME:
            name = "KEYCODE_HOME";
            break;
        case KeyEvent.KEYCODE_BACK:
            name = "KEYCODE_BACK";
            break;
        case KeyEvent.KEYCODE_CALL:
            name = "KEYCODE_CALL";
            break;
        case KeyEvent.KEYCODE_ENDCALL:
            name = "KEYCODE_ENDCALL";
            break;
        case KeyEvent.KEYCODE_0:
            name = "KEYCODE_0";
            break;
        case KeyEvent.KEYCODE_1:
            name = "KEYCODE_1";
            break;
        case KeyEvent.KEYCODE_2:
            name = "KEYCODE_2";
            break;
        case KeyEvent.KEYCODE_3:
            name = "KEYCODE_3";
            break;
        case KeyEvent.KEYCODE_4:
            name = "KEYCODE_4";
            break;
        case KeyEvent.KEYCODE_5:
            name = "KEYCODE_5";
            break;
        case KeyEvent.KEYCODE_6:
            name = "KEYCODE_6";
            break;
        case KeyEvent.KEYCODE_7:
            name = "KEYCODE_7";
            break;
        case KeyEvent.KEYCODE_8:
            name = "KEYCODE_8";
            break;
        case KeyEvent.KEYCODE_9:
            name = "KEYCODE_9";
            break;
        case KeyEvent.KEYCODE_STAR:
            name = "KEYCODE_STAR";
            break;
        case KeyEvent.KEYCODE_POUND:
            name = "KEYCODE_POUND";
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            name = "KEYCODE_DPAD_UP";
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            name = "KEYCODE_DPAD_DOWN";
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            name = "KEYCODE_DPAD_LEFT";
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            name = "KEYCODE_DPAD_RIGHT";
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
            name = "KEYCODE_DPAD_CENTER";
            break;
        case KeyEvent.KEYCODE_VOLUME_UP:
            name = "KEYCODE_VOLUME_UP";
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            name = "KEYCODE_VOLUME_DOWN";
            break;
        case KeyEvent.KEYCODE_POWER:
            name = "KEYCODE_POWER";
            break;
        case KeyEvent.KEYCODE_CAMERA:
            name = "KEYCODE_CAMERA";
            break;
        case KeyEvent.KEYCODE_CLEAR:
            name = "KEYCODE_CLEAR";
            break;
        case KeyEvent.KEYCODE_A:
            name = "KEYCODE_A";
            break;
        case KeyEvent.KEYCODE_B:
            name = "KEYCODE_B";
            break;
        case KeyEvent.KEYCODE_C:
            name = "KEYCODE_C";
            break;
        case KeyEvent.KEYCODE_D:
            name = "KEYCODE_D";
            break;
        case KeyEvent.KEYCODE_E:
            name = "KEYCODE_E";
            break;
        case KeyEvent.KEYCODE_F:
            name = "KEYCODE_F";
            break;
        case KeyEvent.KEYCODE_G:
            name = "KEYCODE_G";
            break;
        case KeyEvent.KEYCODE_H:
            name = "KEYCODE_H";
            break;
        case KeyEvent.KEYCODE_I:
            name = "KEYCODE_I";
            break;
        case KeyEvent.KEYCODE_J:
            name = "KEYCODE_J";
            break;
        case KeyEvent.KEYCODE_K:
            name = "KEYCODE_K";
            break;
        case KeyEvent.KEYCODE_L:
            name = "KEYCODE_L";
            break;
        case KeyEvent.KEYCODE_M:
            name = "KEYCODE_M";
            break;
        case KeyEvent.KEYCODE_N:
            name = "KEYCODE_N";
            break;
        case KeyEvent.KEYCODE_O:
            name = "KEYCODE_O";
            break;
        case KeyEvent.KEYCODE_P:
            name = "KEYCODE_P";
            break;
        case KeyEvent.KEYCODE_Q:
            name = "KEYCODE_Q";
            break;
        case KeyEvent.KEYCODE_R:
            name = "KEYCODE_R";
            break;
        case KeyEvent.KEYCODE_S:
            name = "KEYCODE_S";
            break;
        case KeyEvent.KEYCODE_T:
            name = "KEYCODE_T";
            break;
        case KeyEvent.KEYCODE_U:
            name = "KEYCODE_U";
            break;
        case KeyEvent.KEYCODE_V:
            name = "KEYCODE_V";
            break;
        case KeyEvent.KEYCODE_W:
            name = "KEYCODE_W";
            break;
        case KeyEvent.KEYCODE_X:
            name = "KEYCODE_X";
            break;
        case KeyEvent.KEYCODE_Y:
            name = "KEYCODE_Y";
            break;
        case KeyEvent.KEYCODE_Z:
            name = "KEYCODE_Z";
            break;
        case KeyEvent.KEYCODE_COMMA:
            name = "KEYCODE_COMMA";
            break;
        case KeyEvent.KEYCODE_PERIOD:
            name = "KEYCODE_PERIOD";
            break;
        case KeyEvent.KEYCODE_ALT_LEFT:
            name = "KEYCODE_ALT_LEFT";
            break;
        case KeyEvent.KEYCODE_ALT_RIGHT:
            name = "KEYCODE_ALT_RIGHT";
            break;
        case KeyEvent.KEYCODE_SHIFT_LEFT:
            name = "KEYCODE_SHIFT_LEFT";
            break;
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            name = "KEYCODE_SHIFT_RIGHT";
            break;
        case KeyEvent.KEYCODE_TAB:
            name = "KEYCODE_TAB";
            break;
        case KeyEvent.KEYCODE_SPACE:
            name = "KEYCODE_SPACE";
            break;
        case KeyEvent.KEYCODE_SYM:
            name = "KEYCODE_SYM";
            break;
        case KeyEvent.KEYCODE_EXPLORER:
            name = "KEYCODE_EXPLORER";
            break;
        case KeyEvent.KEYCODE_ENVELOPE:
            name = "KEYCODE_ENVELOPE";
            break;
        case KeyEvent.KEYCODE_ENTER:
            name = "KEYCODE_ENTER";
            break;
        case KeyEvent.KEYCODE_DEL:
            name = "KEYCODE_DEL";
            break;
        case KeyEvent.KEYCODE_GRAVE:
            name = "KEYCODE_GRAVE";
            break;
        case KeyEvent.KEYCODE_MINUS:
            name = "KEYCODE_MINUS";
            break;
        case KeyEvent.KEYCODE_EQUALS:
            name = "KEYCODE_EQUALS";
            break;
        case KeyEvent.KEYCODE_LEFT_BRACKET:
            name = "KEYCODE_LEFT_BRACKET";
            break;
        case KeyEvent.KEYCODE_RIGHT_BRACKET:
            name = "KEYCODE_RIGHT_BRACKET";
            break;
        case KeyEvent.KEYCODE_BACKSLASH:
            name = "KEYCODE_BACKSLASH";
            break;
        case KeyEvent.KEYCODE_SEMICOLON:
            name = "KEYCODE_SEMICOLON";
            break;
        case KeyEvent.KEYCODE_APOSTROPHE:
            name = "KEYCODE_APOSTROPHE";
            break;
        case KeyEvent.KEYCODE_SLASH:
            name = "KEYCODE_SLASH";
            break;
        case KeyEvent.KEYCODE_AT:
            name = "KEYCODE_AT";
            break;
        case KeyEvent.KEYCODE_NUM:
            name = "KEYCODE_NUM";
            break;
        case KeyEvent.KEYCODE_HEADSETHOOK:
            name = "KEYCODE_HEADSETHOOK";
            break;
        case KeyEvent.KEYCODE_FOCUS:
            name = "KEYCODE_FOCUS";
            break;
        case KeyEvent.KEYCODE_PLUS:
            name = "KEYCODE_PLUS";
            break;
        case KeyEvent.KEYCODE_MENU:
            name = "KEYCODE_MENU";
            break;
        case KeyEvent.KEYCODE_NOTIFICATION:
            name = "KEYCODE_NOTIFICATION";
            break;
        case KeyEvent.KEYCODE_SEARCH:
            name = "KEYCODE_SEARCH";
            break;
        default:
            name = "keyCode" + keyCode;
            break;
        }

        return name;
    }
}
