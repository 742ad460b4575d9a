package app.component;

import app.di.DoubleCheck;
import app.di.ScopedProvider;
import components.ComponentMarker;
import managers.ActivityBuilderEntryPoint;
import retained.RetainedEntryPoint;
import retained.RetainedLifecycleEntryPoint;

public final class DependencyComponent implements ActivityBuilderEntryPoint, RetainedEntryPoint,
        RetainedLifecycleEntryPoint, ComponentMarker {
    public final DependencyComponent self;
    public final AppComponent component;
    public final ScopedProvider provider;

    public DependencyComponent(AppComponent component) {
        this.self = this;
        this.component = component;
        // The DoubleCheck wrapper makes every get() on this component's provider return the same
        // RetainedLifecycle, created on the first call.
        this.provider = DoubleCheck.of(new ModuleProvider());
    }
}
