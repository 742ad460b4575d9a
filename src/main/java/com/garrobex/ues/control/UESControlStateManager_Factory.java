package com.garrobex.ues.control;

import factory.InstanceFactory;

import provider.InstanceProvider;

public final class UESControlStateManager_Factory implements InstanceFactory {
    private final InstanceProvider messageDataProxyProvider;

    @Override
    public UESControlStateManager get() {
        return newInstance((UESMessageDataProxy) this.messageDataProxyProvider.get());
    }

    public UESControlStateManager_Factory(InstanceProvider messageDataProxyProvider) {
        this.messageDataProxyProvider = messageDataProxyProvider;
    }

    public static UESControlStateManager_Factory create(InstanceProvider messageDataProxyProvider) {
        return new UESControlStateManager_Factory(messageDataProxyProvider);
    }

    public static UESControlStateManager newInstance(UESMessageDataProxy messageDataProxy) {
        return new UESControlStateManager(messageDataProxy);
    }
}
