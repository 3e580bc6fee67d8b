/*
 * Holds an int error message code plus an int parameter and an object parameter; toString prints
 * all three.
 */
package app.event;

public class ErrorEvent {
    // region 属性声明
    public int msg;
    public int param1;
    public Object param2;
    // endregion

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "msg=" + msg +
                ", param1=" + param1 +
                ", param2=" + param2 +
                '}';
    }
}
