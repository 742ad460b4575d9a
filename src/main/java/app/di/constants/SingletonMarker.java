package app.di.constants;

/**
 * Marks a stateless object shared as one instance.
 */
public interface SingletonMarker {
}
