package com.garrobex.ues.control;

import com.garrobex.ues.control.pushmessage.FCMManager;
import com.garrobex.ues.control.utility.TaskExecutor;

import factory.InstanceFactory;

import provider.InstanceProvider;

import services.ServiceRepository;

/**
 * Builds UESControlInternal from seven providers. Six go to the constructor, and serviceManager is
 * injected into a field afterwards.
 */
public final class UESControlInternal_Factory implements InstanceFactory {
    private final InstanceProvider controlProxyProvider;

    private final InstanceProvider fcmManagerProvider;

    private final InstanceProvider controlStateManagerProvider;

    private final InstanceProvider serviceRepositoryProvider;

    private final InstanceProvider taskExecutorProvider;

    private final InstanceProvider lifecycleHandlerProvider;

    private final InstanceProvider serviceManagerProvider;

    @Override
    public UESControlInternal get() {
        UESControlInternal instance = newInstance((UESControlProxy) this.controlProxyProvider.get(), (FCMManager) this.fcmManagerProvider.get(), (UESControlStateManager) this.controlStateManagerProvider.get(), (ServiceRepository) this.serviceRepositoryProvider.get(), (TaskExecutor) this.taskExecutorProvider.get(), (UESLifecycleHandler) this.lifecycleHandlerProvider.get());
        UESControlInternal_MembersInjector.injectServiceManager(instance, (UESServiceManager) this.serviceManagerProvider.get());
        return instance;
    }

    /**
     * Arguments are stored by position. Swapping two providers compiles, since they share one
     * type, but get() then fails with ClassCastException.
     */
    public UESControlInternal_Factory(InstanceProvider controlProxyProvider, InstanceProvider fcmManagerProvider, InstanceProvider controlStateManagerProvider, InstanceProvider serviceRepositoryProvider, InstanceProvider taskExecutorProvider, InstanceProvider lifecycleHandlerProvider, InstanceProvider serviceManagerProvider) {
        this.controlProxyProvider = controlProxyProvider;
        this.fcmManagerProvider = fcmManagerProvider;
        this.controlStateManagerProvider = controlStateManagerProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.lifecycleHandlerProvider = lifecycleHandlerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static UESControlInternal_Factory create(InstanceProvider controlProxyProvider, InstanceProvider fcmManagerProvider, InstanceProvider controlStateManagerProvider, InstanceProvider serviceRepositoryProvider, InstanceProvider taskExecutorProvider, InstanceProvider lifecycleHandlerProvider, InstanceProvider serviceManagerProvider) {
        return new UESControlInternal_Factory(controlProxyProvider, fcmManagerProvider, controlStateManagerProvider, serviceRepositoryProvider, taskExecutorProvider, lifecycleHandlerProvider, serviceManagerProvider);
    }

    /**
     * Does not inject serviceManager; callers of this method must do it themselves.
     */
    public static UESControlInternal newInstance(UESControlProxy controlProxy, FCMManager fcmManager, UESControlStateManager controlStateManager, ServiceRepository serviceRepository, TaskExecutor taskExecutor, UESLifecycleHandler lifecycleHandler) {
        return new UESControlInternal(controlProxy, fcmManager, controlStateManager, serviceRepository, taskExecutor, lifecycleHandler);
    }
}
