/*
 * Serves one field of a Components object as a javax.inject.Provider, with the kind number chosen
 * at construction deciding which field. The field is read on every get, so a value assigned after
 * the provider was built is still seen.
 */
package com.garrobex.big.bigservice.injection;

import com.garrobex.big.bigservice.core.CoreConnector;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.stats.StatsRepository;
import com.garrobex.big.bigservice.widget.LauncherWidgetManager;

public final class ServiceProvider implements javax.inject.Provider {
    public final int kind;
    public final Components components;

    public ServiceProvider(Components components, int i) {
        this.kind = i;
        this.components = components;
    }

    @Override
    public final Object get() {
        Components components = this.components;
        // Kinds 0 to 3 return the core connector, widget manager, notification helper and service
        // manager; any other value returns statsRecorder.
        switch (this.kind) {
            case 0: {
                CoreConnector coreComponent = components.coreComponent;
                // Dagger's checkNotNullFromProvides throws a NullPointerException while the field
                // is null, so each component must be set before it is requested.
                dagger.internal.Preconditions.checkNotNullFromProvides(coreComponent);
                return coreComponent;
            }
            case 1: {
                LauncherWidgetManager widgetUpdater = components.widgetUpdater;
                dagger.internal.Preconditions.checkNotNullFromProvides(widgetUpdater);
                return widgetUpdater;
            }
            case 2: {
                NotificationHelper notificationHelper = components.notificationHelper;
                dagger.internal.Preconditions.checkNotNullFromProvides(notificationHelper);
                return notificationHelper;
            }
            case 3: {
                ServiceManager serviceManager = components.serviceManager;
                dagger.internal.Preconditions.checkNotNullFromProvides(serviceManager);
                return serviceManager;
            }
            default: {
                StatsRepository statsRecorder = components.statsRecorder;
                dagger.internal.Preconditions.checkNotNullFromProvides(statsRecorder);
                return statsRecorder;
            }
        }
    }
}
