/*
 * Holds an action code with either an int argument or two object payloads. Each constructor fills
 * only its own fields and leaves the others at 0 or null. isReady is true only when arg is 1, so
 * events built without an arg are never ready.
 */
package app.event;

public class ActionEvent {
    // region 行为定义
    public static final int ACTION_A = 0;
    public static final int ACTION_B = 1;
    public static final int ACTION_C = 2;
    public static final int ACTION_D = 3;
    // endregion

    // region 属性声明
    public int code;
    public int arg;
    public Object data;
    public Object extra;
    // endregion

    public ActionEvent(int code, Object data, Object extra) {
        this.code = code;
        this.data = data;
        this.extra = extra;
    }

    public ActionEvent(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }

    public ActionEvent(int code) {
        this.code = code;
    }

    public boolean isReady() {
        return arg == 1;
    }

    /**
     * These values overlap the ACTION_* codes, since both start at 0.
     */
    public static class ActionType {
        public static final int TYPE_A = 0;
        public static final int TYPE_B = 1;
        public static final int TYPE_C = 2;
    }
}
