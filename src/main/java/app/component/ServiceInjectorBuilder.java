package app.component;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component that injects one service.
 */
public final class ServiceInjectorBuilder implements ServiceComponentBuilder {
    public final AppComponent component;
    public Service service;

    public ServiceInjectorBuilder(AppComponent component) {
        this.component = component;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return new FcmServiceInjector(component);
    }
}
