package com.garrobex.ues.control;

import factory.InstanceFactory;

public final class UESMessageDataProxyInternal_Factory implements InstanceFactory {
    @Override
    public UESMessageDataProxyInternal get() {
        return newInstance();
    }

    public static UESMessageDataProxyInternal_Factory create() {
        return UESMessageDataProxyInternalFactoryHolder.INSTANCE;
    }

    public static UESMessageDataProxyInternal newInstance() {
        return new UESMessageDataProxyInternal();
    }
}
