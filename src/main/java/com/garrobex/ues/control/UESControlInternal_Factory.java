/*
 * Dagger factory for UESControlInternal. get() takes one object from each of six providers and
 * passes them to the constructor through newInstance. It then injects the serviceManager field
 * from the seventh provider through the members injector. Because that field is set after
 * construction, serviceManager is still unset while the UESControlInternal constructor runs.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.pushmessage.FCMManager;
import com.garrobex.ues.control.utility.TaskExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

import services.ServiceRepository;

public final class UESControlInternal_Factory implements Factory {
    /**
     * The providers are raw types. get() casts each result, so a binding of the wrong type fails
     * with ClassCastException there.
     */
    private final Provider controlProxyProvider;

    private final Provider fcmManagerProvider;

    private final Provider controlStateManagerProvider;

    private final Provider serviceRepositoryProvider;

    private final Provider taskExecutorProvider;

    private final Provider lifecycleHandlerProvider;

    private final Provider serviceManagerProvider;

    @Override
    public UESControlInternal get() {
        // Provider arguments are fetched in constructor order. Whether a call yields a new or
        // shared object depends on that provider's binding.
        UESControlInternal instance = newInstance((UESControlProxy) this.controlProxyProvider.get(), (FCMManager) this.fcmManagerProvider.get(), (UESControlStateManager) this.controlStateManagerProvider.get(), (ServiceRepository) this.serviceRepositoryProvider.get(), (TaskExecutor) this.taskExecutorProvider.get(), (UESLifecycleHandler) this.lifecycleHandlerProvider.get());
        // Field injection runs only on this path. Code that calls newInstance directly gets an
        // object without serviceManager.
        UESControlInternal_MembersInjector.injectServiceManager(instance, (UESServiceManager) this.serviceManagerProvider.get());
        return instance;
    }

    public UESControlInternal_Factory(Provider controlProxyProvider, Provider fcmManagerProvider, Provider controlStateManagerProvider, Provider serviceRepositoryProvider, Provider taskExecutorProvider, Provider lifecycleHandlerProvider, Provider serviceManagerProvider) {
        this.controlProxyProvider = controlProxyProvider;
        this.fcmManagerProvider = fcmManagerProvider;
        this.controlStateManagerProvider = controlStateManagerProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.lifecycleHandlerProvider = lifecycleHandlerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    /**
     * Only stores the providers. Nothing is fetched until get() is called.
     */
    public static UESControlInternal_Factory create(Provider controlProxyProvider, Provider fcmManagerProvider, Provider controlStateManagerProvider, Provider serviceRepositoryProvider, Provider taskExecutorProvider, Provider lifecycleHandlerProvider, Provider serviceManagerProvider) {
        return new UESControlInternal_Factory(controlProxyProvider, fcmManagerProvider, controlStateManagerProvider, serviceRepositoryProvider, taskExecutorProvider, lifecycleHandlerProvider, serviceManagerProvider);
    }

    public static UESControlInternal newInstance(UESControlProxy controlProxy, FCMManager fcmManager, UESControlStateManager controlStateManager, ServiceRepository serviceRepository, TaskExecutor taskExecutor, UESLifecycleHandler lifecycleHandler) {
        return new UESControlInternal(controlProxy, fcmManager, controlStateManager, serviceRepository, taskExecutor, lifecycleHandler);
    }
}
