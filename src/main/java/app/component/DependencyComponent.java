/*
 * Serves as the activity-retained component. It holds the application component and a cached
 * retained lifecycle, and it creates builders for activity components tied to both. The lifecycle
 * provider is wrapped in DoubleCheck, so getActivityRetainedLifecycle returns one
 * RetainedLifecycleImpl for as long as this object lives.
 */
package app.component;

import app.di.DoubleCheck;
import app.di.ScopedProvider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class DependencyComponent implements ActivityComponentBuilderEntryPoint, ActivityRetainedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Always refers to this object; it is handed to each ActivityInjectorBuilder.
     */
    public final DependencyComponent self;
    public final AppComponent component;
    public final ScopedProvider provider;

    public DependencyComponent(AppComponent component) {
        this.self = this;
        this.component = component;
        this.provider = DoubleCheck.of(new ModuleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on every call; activity components built from it share this
        // component through self.
        return new ActivityInjectorBuilder(component, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) provider.get();
    }
}
