/*
 * Holds the one shared factory instance that UESMessagingProviderProxyInternal_Factory.create
 * returns.
 */
package com.garrobex.ues.control;

public abstract class UESMessagingProviderProxyInternalFactoryHolder {
    public static final UESMessagingProviderProxyInternal_Factory proxyInternalFactory =
            new UESMessagingProviderProxyInternal_Factory();
}
