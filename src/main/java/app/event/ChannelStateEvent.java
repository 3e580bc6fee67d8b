/*
 * Holds a channel number, its int state and an extra object, all public fields set by callers
 * after construction.
 */
package app.event;

public class ChannelStateEvent {
    // region 属性声明
    public int channel;
    public int state;
    public Object extra;
    // endregion

    @Override
    public String toString() {
        return "ChannelStateEvent{" +
                "channel=" + channel +
                ", state=" + state +
                ", extra=" + extra +
                '}';
    }
}
