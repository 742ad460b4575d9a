package e;

import android.content.Context;

import app.component.AppComponent;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import modules.ContextModule;

/**
 * Supplies the application's singleton component (kind 16) to its ApplicationComponentManager.
 */
public final class ApplicationComponentSupplier implements ComponentSupplier {
    public final Object target;
    public final int kind;

    public ApplicationComponentSupplier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 16: the application context backs every Context binding of the graph.
        return new AppComponent(new ContextModule((Context) target), null);
    }
}
