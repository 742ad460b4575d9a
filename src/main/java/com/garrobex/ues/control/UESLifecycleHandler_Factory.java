package com.garrobex.ues.control;

import factory.InstanceFactory;

import provider.InstanceProvider;

public final class UESLifecycleHandler_Factory implements InstanceFactory {
    private final InstanceProvider uesControlProxyProvider;

    private final InstanceProvider messageProxyProvider;

    @Override
    public UESLifecycleHandler get() {
        return newInstance((UESControlProxy) this.uesControlProxyProvider.get(), (UESMessageDataProxy) this.messageProxyProvider.get());
    }

    /**
     * Order is fixed: the control proxy provider first, then the message proxy provider.
     */
    public UESLifecycleHandler_Factory(InstanceProvider uesControlProxyProvider, InstanceProvider messageProxyProvider) {
        this.uesControlProxyProvider = uesControlProxyProvider;
        this.messageProxyProvider = messageProxyProvider;
    }

    public static UESLifecycleHandler_Factory create(InstanceProvider uesControlProxyProvider, InstanceProvider messageProxyProvider) {
        return new UESLifecycleHandler_Factory(uesControlProxyProvider, messageProxyProvider);
    }

    public static UESLifecycleHandler newInstance(UESControlProxy uesControlProxy, UESMessageDataProxy messageProxy) {
        return new UESLifecycleHandler(uesControlProxy, messageProxy);
    }
}
