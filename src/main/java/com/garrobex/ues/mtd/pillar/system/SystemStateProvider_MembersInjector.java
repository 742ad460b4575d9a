/*
 * Dagger members injector that sets SystemStateProvider's platformAdaptor field from a provider
 * given at construction.
 */
package com.garrobex.ues.mtd.pillar.system;

import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SystemStateProvider_MembersInjector implements MembersInjector<SystemStateProvider> {
    private final Provider<PlatformAdaptor> platformAdaptorProvider;

    public SystemStateProvider_MembersInjector(Provider<PlatformAdaptor> platformAdaptorProvider) {
        this.platformAdaptorProvider = platformAdaptorProvider;
    }

    public static MembersInjector<SystemStateProvider> create(Provider<PlatformAdaptor> platformAdaptorProvider) {
        return new SystemStateProvider_MembersInjector(platformAdaptorProvider);
    }

    /**
     * Writes the field directly; SystemStateProvider_Factory calls this right after constructing
     * an instance.
     */
    public static void injectPlatformAdaptor(SystemStateProvider systemStateProvider, PlatformAdaptor platformAdaptor) {
        systemStateProvider.platformAdaptor = platformAdaptor;
    }

    /**
     * Takes a value from the provider on every call and overwrites any adaptor already set.
     */
    public void injectMembers(SystemStateProvider systemStateProvider) {
        injectPlatformAdaptor(systemStateProvider, this.platformAdaptorProvider.get());
    }
}
