/*
 * Declares a Knox license handler contract covering activation, state listeners and setup. It also
 * serves a process-wide instance, created lazily through a nested Companion singleton.
 */
package com.garrobex.security.knoxlicensemanager;

import android.content.Context;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

public interface KnoxLicenseHandler {
    // Qualified access, since the simple name refers to this field.
    Companion Companion = KnoxLicenseHandler.Companion.$$INSTANCE;

    /**
     * Delegates to the Companion, so every call returns the same lazily created handler.
     */
    static KnoxLicenseHandler getInstance() {
        return Companion.getInstance();
    }

    void activateLicense(Function1<? super Boolean, Unit> function1);

    void deactivateLicense();

    int getApiLevel();

    void init(Context context, String str);

    boolean isActivated();

    void registerStateChangeListener(Function1<? super Boolean, Unit> function1);

    void setLicense(String str);

    void unregisterStateChangeListener(Function1<? super Boolean, Unit> function1);

    public static final class Companion {
        /**
         * The only instance; the private constructor stops any other from being made.
         */
        static final Companion $$INSTANCE = new Companion();
        /**
         * Built from KnoxLicenseHandlerFactory.getInstance() and read only through Lazy.getValue.
         */
        private static final Lazy instance$delegate = LazyKt.lazy(KnoxLicenseHandlerFactory.getInstance());

        private Companion() {
        }

        public static void getInstance$annotations() {
        }

        /**
         * The cast is unchecked at compile time. A factory result that is not a KnoxLicenseHandler
         * fails here with ClassCastException.
         */
        public final KnoxLicenseHandler getInstance() {
            return (KnoxLicenseHandler) instance$delegate.getValue();
        }
    }
}
