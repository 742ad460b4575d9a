package outline;

/** Shared steps of the generated hash codes. */
public final class Outlines {
    private Outlines() {
    }

    /** Folds a field's hash into the running hash: (hash + field's hash) * factor. */
    public static int mixHash(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }
}
