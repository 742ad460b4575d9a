/*
 * Dagger factory for UESLifecycleHandler. get() takes a control proxy and a message data proxy
 * from two providers, casts them, and passes them to the constructor through newInstance. create()
 * builds a new factory on every call.
 */
package com.garrobex.ues.control;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UESLifecycleHandler_Factory implements Factory {
    private final Provider uesControlProxyProvider;

    private final Provider messageProxyProvider;

    @Override
    public UESLifecycleHandler get() {
        // Arguments are fetched in constructor order: control proxy first, then message proxy. A
        // provider of the wrong type fails with ClassCastException.
        return newInstance((UESControlProxy) this.uesControlProxyProvider.get(), (UESMessageDataProxy) this.messageProxyProvider.get());
    }

    public UESLifecycleHandler_Factory(Provider uesControlProxyProvider, Provider messageProxyProvider) {
        this.uesControlProxyProvider = uesControlProxyProvider;
        this.messageProxyProvider = messageProxyProvider;
    }

    public static UESLifecycleHandler_Factory create(Provider uesControlProxyProvider, Provider messageProxyProvider) {
        return new UESLifecycleHandler_Factory(uesControlProxyProvider, messageProxyProvider);
    }

    /**
     * Builds directly from given objects, bypassing the providers. This is how get() creates its
     * result.
     */
    public static UESLifecycleHandler newInstance(UESControlProxy uesControlProxy, UESMessageDataProxy messageProxy) {
        return new UESLifecycleHandler(uesControlProxy, messageProxy);
    }
}
