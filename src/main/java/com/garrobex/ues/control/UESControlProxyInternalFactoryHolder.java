/*
 * Holds one shared UESControlProxyInternal_Factory, created once when the class loads.
 */
package com.garrobex.ues.control;

public abstract class UESControlProxyInternalFactoryHolder {
    public static final UESControlProxyInternal_Factory proxyInternalFactory =
            new UESControlProxyInternal_Factory();
}
