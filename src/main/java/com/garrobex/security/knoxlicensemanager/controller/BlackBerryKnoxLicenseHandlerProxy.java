/*
 * Forwards a license handler registration, activation results and license state changes through
 * three public methods. Each one calls a private native method implemented outside Java through
 * JNI.
 */
package com.garrobex.security.knoxlicensemanager.controller;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;

public final class BlackBerryKnoxLicenseHandlerProxy {
    /**
     * Calling any of these before the native implementation is linked throws UnsatisfiedLinkError.
     */
    private final native void activationResultReceived(boolean z);

    private final native void licenseStateChanged(boolean z);

    private final native void registerComponent(KnoxLicenseHandler knoxLicenseHandler);

    public final void notifyActivationResultReceived(boolean activated) {
        activationResultReceived(activated);
    }

    public final void notifyLicenseStateChanged(boolean activated) {
        licenseStateChanged(activated);
    }

    public final void register(KnoxLicenseHandler handler) {
        registerComponent(handler);
    }

}
