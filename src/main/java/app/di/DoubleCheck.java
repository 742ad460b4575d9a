/*
 * Caches the first value from a delegate provider using double-checked locking. A volatile read
 * returns the cached value without locking; only the first get takes the lock, calls the delegate
 * and stores the result.
 */
package app.di;

/**
 * Provider that caches the first value returned by its delegate.
 */
public final class DoubleCheck implements ScopedProvider {
    /**
     * Marks a value that has not been computed yet. It is compared by identity, so a null result
     * still counts as computed and is returned as is.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider factory;
    public volatile Object instance;

    /**
     * Returns a provider that caches the value from the given delegate provider.
     */
    public static ScopedProvider of(ScopedProvider provider) {
        // An existing DoubleCheck is returned unchanged instead of adding a second lock and cache.
        // A null provider is wrapped anyway and fails with NullPointerException on the first get.
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        DoubleCheck checked = new DoubleCheck();
        checked.instance = UNINITIALIZED;
        checked.factory = provider;
        return checked;
    }

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = factory.get();
                    // The delegate may have called get on this provider re-entrantly, since the
                    // lock is reentrant. For example, the inner call stores A and the outer
                    // delegate returns B; B is not A, so this throws. If both are the same object,
                    // it proceeds.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + result + ". "
                                        + "This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Releases the delegate; it is never read again once instance no longer holds
                    // the sentinel.
                    factory = null;
                }
            }
        }
        return result;
    }
}
