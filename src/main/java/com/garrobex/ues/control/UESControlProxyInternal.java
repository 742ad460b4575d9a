/*
 * Implements UESControlProxy on top of native methods. The Java bodies only adapt arguments and
 * results for private natives. activate, configure, deactivate, initialize and stop are
 * synchronized natives, so on one instance only one of them runs at a time.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.model.ActivationCredential;
import com.garrobex.ues.control.model.EnvironmentType;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class UESControlProxyInternal implements UESControlProxy {
    /**
     * These private natives return raw state or option maps. The public methods below are their
     * only callers in this class.
     */
    private final native boolean getActivatedState();

    private final native HashMap<String, String> getActivationOptionWithCredential(String baseURL, String user, String password);

    private final native HashMap<String, String> getActivationOptionWithCredentialData(String optionName);

    private final native HashMap<String, String> getDefaultActivationOption();

    /**
     * Returns the environment as a string, which getEnvironmentType converts with
     * EnvironmentType.Companion.from.
     */
    private final native String getEnvironmentType_2();

    @Override // com.garrobex.ues.control.UESControlProxy
    public native synchronized void activate(HashMap<String, String> option, Function1 result);

    @Override // com.garrobex.ues.control.UESControlProxy
    public native synchronized void configure(HashMap<String, String> option, Function1 result);

    @Override // com.garrobex.ues.control.UESControlProxy
    public HashMap<String, String> createActivationOption() {
        return getDefaultActivationOption();
    }

    @Override // com.garrobex.ues.control.UESControlProxy
    public EnvironmentType getEnvironmentType() {
        return EnvironmentType.Companion.from(getEnvironmentType_2());
    }

    @Override // com.garrobex.ues.control.UESControlProxy
    public native synchronized void deactivate(Function1 result);

    @Override // com.garrobex.ues.control.UESControlProxy
    public boolean isActivated() {
        return getActivatedState();
    }

    @Override // com.garrobex.ues.control.UESControlProxy
    public HashMap<String, String> createActivationOption(String credential) {
        // A null credential string throws here, before native code is reached.
        Intrinsics.checkNotNullParameter(credential, "credential");
        return getActivationOptionWithCredentialData(credential);
    }

    @Override // com.garrobex.ues.control.UESControlProxy
    public HashMap<String, String> createActivationOption(ActivationCredential credential) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        // The credential is split into custom domain, full username and pass code. These go to
        // native code in that order as baseURL, user and password.
        return getActivationOptionWithCredential(credential.getCustomDomain(), credential.getFullUsername(), credential.getPassCode());
    }

    @Override // com.garrobex.ues.control.UESControlProxy
    public native synchronized void initialize(HashMap<String, String> option);

    /**
     * Unlike the lifecycle calls, requestServerCommands and getServiceConfiguration are not
     * synchronized. They can run while a synchronized call holds the lock.
     */
    @Override // com.garrobex.ues.control.UESControlProxy
    public native void requestServerCommands();

    @Override // com.garrobex.ues.control.UESControlProxy
    public native synchronized void stop();

    @Override // com.garrobex.ues.control.UESControlProxy
    public native HashMap<String, String> getServiceConfiguration();
}
