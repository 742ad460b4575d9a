/*
 * Dagger factory for the native proxy. create returns the shared holder instance, while get and
 * newInstance build a new proxy on every call.
 */
package com.garrobex.ues.control;

public final class UESMessagingProviderProxyInternal_Factory 
        implements dagger.internal.Factory {
    @Override
    public UESMessagingProviderProxyInternal get() {
        return newInstance();
    }

    public static UESMessagingProviderProxyInternal_Factory create() {
        return UESMessagingProviderProxyInternalFactoryHolder
                .proxyInternalFactory;
    }

    public static UESMessagingProviderProxyInternal newInstance() {
        return new UESMessagingProviderProxyInternal();
    }
}
