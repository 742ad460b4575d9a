package app.di;

import javax.inject.Provider;

/**
 * Provider type used by the generated components.
 */
public interface ScopedProvider extends Provider {
}
