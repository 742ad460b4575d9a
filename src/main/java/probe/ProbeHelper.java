package probe;

/**
 * The probe set's shared helper; the probes of UserPreferences run only once it exists.
 */
public final class ProbeHelper {
    private static ProbeHelper instance;

    public static synchronized ProbeHelper get() {
        if (instance == null) {
            instance = new ProbeHelper();
        }
        return instance;
    }
}
