/*
 * Builds a new ThreatListBuilder from the application component's context on every get.
 * ApplicationInjector wraps it in DoubleCheck, so one builder is kept per injector.
 */
package app.component;

import android.content.Context;

import app.di.ScopedProvider;
import dagger.internal.Preconditions;
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder;

public final class ThreatListProvider implements ScopedProvider {
    public final AppComponent component;

    public ThreatListProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        Context context = component.contextModule.context;
        // Throws NullPointerException when the context module holds no context, rather than
        // passing null into the builder.
        Preconditions.checkNotNull(context);
        return new ThreatListBuilder(context);
    }
}
