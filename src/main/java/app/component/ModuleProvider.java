package app.component;

import app.di.ScopedProvider;
import lifecycle.RetainedLifecycle;

public final class ModuleProvider implements ScopedProvider {
    public ModuleProvider() {
    }

    @Override
    public final Object get() {
        // Creates a new RetainedLifecycle on every call; DependencyComponent caches it through
        // DoubleCheck.
        RetainedLifecycle retainedLifecycle = new RetainedLifecycle();
        return retainedLifecycle;
    }
}
