/*
 * Contract of the control layer underneath UESControl. createActivationOption builds
 * string-to-string option maps from defaults, a credential object or a credential string. activate
 * and configure take such maps, and results arrive through raw Function1 callbacks.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.model.ActivationCredential;
import com.garrobex.ues.control.model.EnvironmentType;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public interface UESControlProxy {
    public void activate(HashMap<String, String> option, Function1 result);

    public void configure(HashMap<String, String> option, Function1 result);

    public HashMap<String, String> createActivationOption();

    public HashMap<String, String> createActivationOption(ActivationCredential credential);

    public HashMap<String, String> createActivationOption(String credentialData);

    public void deactivate(Function1 result);

    public EnvironmentType getEnvironmentType();

    public HashMap<String, String> getServiceConfiguration();

    public void initialize(HashMap<String, String> params);

    public boolean isActivated();

    public void requestServerCommands();

    public void stop();
}
