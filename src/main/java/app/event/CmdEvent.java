package app.event;

/**
 * A command from the remote connection, posted on the default EventBus.
 */
public class CmdEvent {
    // region 属性声明
    public final int type;
    public final int arg;
    public final Object payload;
    // endregion

    public CmdEvent(int type, int arg, Object payload) {
        // All fields are final, so an event cannot change after it is posted.
        this.type = type;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public String toString() {
        // payload is printed through its own toString, or as "null".
        return "CmdEvent{" +
                "type=" + type +
                ", arg=" + arg +
                ", payload=" + payload +
                '}';
    }
}
