package app.component;

/**
 * Marks the activity component that injects MainActivity.
 */
public interface MainActivityInjector {
}
