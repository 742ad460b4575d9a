/*
 * Holds one shared UESMessageDataProxyInternal_Factory, created once when this class loads.
 */
package com.garrobex.ues.control;

public abstract class UESMessageDataProxyInternalFactoryHolder {
    public static final UESMessageDataProxyInternal_Factory proxyInternalFactory =
            new UESMessageDataProxyInternal_Factory();
}
