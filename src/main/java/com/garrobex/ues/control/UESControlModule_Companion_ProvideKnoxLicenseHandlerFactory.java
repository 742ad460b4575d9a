/*
 * Dagger factory for the license handler. get() delegates to provideKnoxLicenseHandler, which gets
 * the handler from the module companion and rejects null. create() returns one shared factory from
 * a holder class instead of building a new one.
 */
package com.garrobex.ues.control;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory implements Factory {
    @Override
    public KnoxLicenseHandler get() {
        return provideKnoxLicenseHandler();
    }

    public static UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory create() {
        return KnoxLicenseHandlerFactoryHolder.knoxLicenseHandlerFactory;
    }

    public static KnoxLicenseHandler provideKnoxLicenseHandler() {
        KnoxLicenseHandler handler = UESControlModule.Companion.provideKnoxLicenseHandler();
        // A null from the companion throws NullPointerException here instead of being injected.
        Preconditions.checkNotNullFromProvides(handler);
        return handler;
    }
}
