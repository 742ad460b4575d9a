package com.garrobex.ues.control;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;

import factory.InstanceFactory;

import preconditions.ProvidesCheck;

public final class UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory implements InstanceFactory {
    @Override
    public KnoxLicenseHandler get() {
        return provideKnoxLicenseHandler();
    }

    /**
     * Returns one shared factory from the holder.
     */
    public static UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory create() {
        return KnoxLicenseHandlerFactoryHolder.INSTANCE;
    }

    /**
     * Asks the companion on every call. The handler is checked for null before it is returned.
     */
    public static KnoxLicenseHandler provideKnoxLicenseHandler() {
        KnoxLicenseHandler handler = UESControlModule.Companion.provideKnoxLicenseHandler();
        ProvidesCheck.requireNonNullResult(handler);
        return handler;
    }
}
