package messaging;

/**
 * The selectors the engine passes to the property probe (getprop, Java system property, static
 * field), and the probe's state (1 once it has run).
 */
public final class ReceiverBase {
    public static ReceiverBase instance;
    public final String key1 = "getprop";
    public final String key2 = "system";
    public final String key3 = "field";
    public int state;
}
