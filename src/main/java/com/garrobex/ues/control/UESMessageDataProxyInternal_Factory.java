/*
 * Dagger factory: get() and newInstance() build a new UESMessageDataProxyInternal on every call,
 * while create() returns one shared factory from a holder class.
 */
package com.garrobex.ues.control;

import dagger.internal.Factory;

public final class UESMessageDataProxyInternal_Factory implements Factory {
    @Override
    public UESMessageDataProxyInternal get() {
        return newInstance();
    }

    public static UESMessageDataProxyInternal_Factory create() {
        return UESMessageDataProxyInternalFactoryHolder.proxyInternalFactory;
    }

    public static UESMessageDataProxyInternal newInstance() {
        return new UESMessageDataProxyInternal();
    }
}
