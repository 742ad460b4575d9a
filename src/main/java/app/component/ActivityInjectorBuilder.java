package app.component;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component that injects one activity.
 */
public final class ActivityInjectorBuilder implements ActivityComponentBuilder {
    public final AppComponent component;
    public final DependencyComponent retainedComponent;
    public Activity activity;

    public ActivityInjectorBuilder(AppComponent component, DependencyComponent retainedComponent) {
        this.component = component;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ApplicationInjector(component, retainedComponent);
    }
}
