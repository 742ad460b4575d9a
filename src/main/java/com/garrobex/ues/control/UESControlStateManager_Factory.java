/*
 * Dagger factory for UESControlStateManager. get() takes a message data proxy from the provider,
 * casts it and passes it to the constructor through newInstance. Unlike the holder-based
 * factories, create() builds a new factory on every call.
 */
package com.garrobex.ues.control;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UESControlStateManager_Factory implements Factory {
    private final Provider messageDataProxyProvider;

    @Override
    public UESControlStateManager get() {
        // A provider of the wrong type fails with ClassCastException at this cast.
        return newInstance((UESMessageDataProxy) this.messageDataProxyProvider.get());
    }

    public UESControlStateManager_Factory(Provider messageDataProxyProvider) {
        this.messageDataProxyProvider = messageDataProxyProvider;
    }

    public static UESControlStateManager_Factory create(Provider messageDataProxyProvider) {
        return new UESControlStateManager_Factory(messageDataProxyProvider);
    }

    public static UESControlStateManager newInstance(UESMessageDataProxy messageDataProxy) {
        return new UESControlStateManager(messageDataProxy);
    }
}
