package com.garrobex.ues.control;

import factory.InstanceFactory;

public final class UESControlProxyInternal_Factory implements InstanceFactory {
    @Override
    public UESControlProxyInternal get() {
        // Each get() creates a new proxy; only the factory itself is shared through the holder.
        return newInstance();
    }

    public static UESControlProxyInternal_Factory create() {
        return UESControlProxyInternalFactoryHolder.INSTANCE;
    }

    public static UESControlProxyInternal newInstance() {
        return new UESControlProxyInternal();
    }
}
