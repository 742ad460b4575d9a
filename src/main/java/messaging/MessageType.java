package messaging;

/**
 * Kinds of messages between services, with the names they carry on the wire.
 */
public enum MessageType {
    NOTIFY_SERVICE("notify.service"),
    NOTIFY_SERVICE_ACK("notify.service.ack"),
    REQUIRE_UI_TIME("notify.require.ui.time"),
    UNSPECIFIED("");

    public final String wireName;

    MessageType(String wireName) {
        this.wireName = wireName;
    }
}
