/*
 * Exposes one instance, created when the class is initialized, through INSTANCE.
 */
package app.di.constants;

/**
 * Shared singleton instance.
 */
public final class SharedProvider implements SingletonMarker {
    public static final SharedProvider INSTANCE = new SharedProvider();
}
