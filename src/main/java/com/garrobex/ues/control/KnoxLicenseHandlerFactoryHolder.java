/*
 * Holds one shared license handler factory instance, created once when this class loads.
 */
package com.garrobex.ues.control;

public abstract class KnoxLicenseHandlerFactoryHolder {
    public static final UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory
            knoxLicenseHandlerFactory =
            new UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory();
}
