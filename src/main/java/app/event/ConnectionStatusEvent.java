/*
 * Holds a message code with an int parameter and an object parameter in public fields; toString
 * prints all three.
 */
package app.event;

public class ConnectionStatusEvent {
    // region 属性声明
    public int msg;
    public int param1;
    public Object param2;
    // endregion

    @Override
    public String toString() {
        return "ConnectionStatusEvent{" +
                "msg=" + msg +
                ", param1=" + param1 +
                ", param2=" + param2 +
                '}';
    }
}
