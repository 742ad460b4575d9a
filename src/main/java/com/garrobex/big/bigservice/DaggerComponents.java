package com.garrobex.big.bigservice;

import com.garrobex.big.bigservice.core.CoreConnector;
import com.garrobex.big.bigservice.injection.Components;
import com.garrobex.big.bigservice.injection.ServiceProvider;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.stats.StatsRepository;
import com.garrobex.big.bigservice.widget.LauncherWidgetManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The BIG component: one cached provider per shared object of the module, read through
 * ComponentHolder.components.
 */
public final class DaggerComponents {
    public final Provider<ServiceManager> b;
    public final Provider<NotificationHelper> c;
    public final Provider<StatsRepository> d;
    public final Provider<CoreConnector> e;
    public final Provider<LauncherWidgetManager> f;

    @SuppressWarnings("unchecked")
    private DaggerComponents(Components module) {
        this.e = DoubleCheck.provider(new ServiceProvider(module, 0));
        this.f = DoubleCheck.provider(new ServiceProvider(module, 1));
        this.c = DoubleCheck.provider(new ServiceProvider(module, 2));
        this.b = DoubleCheck.provider(new ServiceProvider(module, 3));
        this.d = DoubleCheck.provider(new ServiceProvider(module, 4));
    }

    public static Builder builder() {
        return new Builder();
    }

    public CoreConnector coreConnector() {
        return e.get();
    }

    public LauncherWidgetManager launcherWidgetManager() {
        return f.get();
    }

    public ServiceManager serviceUtilities() {
        return b.get();
    }

    public static final class Builder {
        private Components serviceModule;

        public Builder serviceModule(Components serviceModule) {
            this.serviceModule = serviceModule;
            return this;
        }

        public DaggerComponents build() {
            return new DaggerComponents(serviceModule);
        }
    }
}
