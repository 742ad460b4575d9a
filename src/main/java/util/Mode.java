package util;

/**
 * The device-id control's states, numbered 1 to 5 as the control stores them.
 */
public enum Mode {
    INIT,
    STORED,
    SEARCHING,
    CALCULATING,
    WAITING;

    /** The position of a stored state number (1 INIT ... 5 WAITING). */
    public static int ordinal(int state) {
        return values()[state - 1].ordinal();
    }
}
