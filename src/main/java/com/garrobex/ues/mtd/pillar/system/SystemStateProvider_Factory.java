/*
 * Dagger factory that builds a SystemStateProvider from the application context and then fills its
 * platformAdaptor field, so each get call returns a new, fully injected instance.
 */
package com.garrobex.ues.mtd.pillar.system;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SystemStateProvider_Factory implements Factory<SystemStateProvider> {
    private final Provider<Context> appContextProvider;
    private final Provider<PlatformAdaptor> platformAdaptorProvider;

    public SystemStateProvider_Factory(Provider<Context> appContextProvider, Provider<PlatformAdaptor> platformAdaptorProvider) {
        this.appContextProvider = appContextProvider;
        this.platformAdaptorProvider = platformAdaptorProvider;
    }

    public static SystemStateProvider_Factory create(Provider<Context> appContextProvider, Provider<PlatformAdaptor> platformAdaptorProvider) {
        return new SystemStateProvider_Factory(appContextProvider, platformAdaptorProvider);
    }

    /**
     * Runs only the constructor; an instance built this way gets its platform adaptor only through
     * injectPlatformAdaptor, as get does.
     */
    public static SystemStateProvider newInstance(Context context) {
        return new SystemStateProvider(context);
    }

    @Override // javax.inject.Provider
    public SystemStateProvider get() {
        SystemStateProvider provider = newInstance(this.appContextProvider.get());
        // Field injection comes after construction, so the constructor runs before the adaptor is
        // set.
        SystemStateProvider_MembersInjector.injectPlatformAdaptor(provider, this.platformAdaptorProvider.get());
        return provider;
    }
}
