/*
 * Creates a new RetainedLifecycleImpl on every get. DependencyComponent wraps it in DoubleCheck,
 * so only one is made per component.
 */
package app.component;

import app.di.ScopedProvider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class ModuleProvider implements ScopedProvider {
    public ModuleProvider() {
    }

    @Override
    public final Object get() {
        RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();
        return retainedLifecycle;
    }
}
