package app.event;

/**
 * Posted when the user's properties change; type 2 is a property update.
 */
public class PropertyChangedEvent {
    // region 属性声明
    public final int type;
    // endregion

    public PropertyChangedEvent(int type) {
        // Any int is taken as given; only 2 has a meaning here.
        this.type = type;
    }
}
