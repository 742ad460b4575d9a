/*
 * Dagger members injector that sets UESControlInternal.serviceManager from one provider. The
 * static injectServiceManager is the single assignment point and is shared with
 * UESControlInternal_Factory.
 */
package com.garrobex.ues.control;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UESControlInternal_MembersInjector implements MembersInjector {
    private final Provider serviceManagerProvider;

    /**
     * The Object overload casts first, so passing anything other than a UESControlInternal throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((UESControlInternal) instance);
    }

    public void injectMembers(UESControlInternal instance) {
        injectServiceManager(instance, (UESServiceManager) this.serviceManagerProvider.get());
    }

    public UESControlInternal_MembersInjector(Provider serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector create(Provider serviceManagerProvider) {
        return new UESControlInternal_MembersInjector(serviceManagerProvider);
    }

    public static void injectServiceManager(UESControlInternal instance, UESServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
