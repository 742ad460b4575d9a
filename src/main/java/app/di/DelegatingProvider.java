package app.di;

import javax.inject.Provider;

/**
 * Provider that takes the value from its delegate once, caches it and then drops the delegate.
 */
public final class DelegatingProvider implements ScopedProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object instance;

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            Provider provider = delegate;
            // A null delegate means an earlier call already ran it.
            if (provider == null) {
                result = instance;
            } else {
                // cache the instance
                result = provider.get();
                // instance must be written before delegate is cleared, so a reader seeing a null
                // delegate also sees the cached value.
                instance = result;

                // get rid of the delegate by setting it to null.
                delegate = null;
            }
        }
        return result;
    }
}
