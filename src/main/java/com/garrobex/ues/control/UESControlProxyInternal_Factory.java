/*
 * Dagger factory: get() and newInstance() build a new UESControlProxyInternal on every call, while
 * create() returns one shared factory from a holder class.
 */
package com.garrobex.ues.control;

import dagger.internal.Factory;

public final class UESControlProxyInternal_Factory implements Factory {
    @Override
    public UESControlProxyInternal get() {
        return newInstance();
    }

    public static UESControlProxyInternal_Factory create() {
        return UESControlProxyInternalFactoryHolder.proxyInternalFactory;
    }

    public static UESControlProxyInternal newInstance() {
        return new UESControlProxyInternal();
    }
}
