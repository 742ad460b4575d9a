/*
 * Public control surface: set up with app info, activate, configure, deactivate, stop, and add or
 * remove listeners. Operations that finish later report through Function1 callbacks instead of
 * return values. Activation reports an ActivationStatus, while configure and deactivate report a
 * Boolean.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.model.ActivationCredential;
import com.garrobex.ues.control.model.ActivationStatus;
import com.garrobex.ues.control.model.ConfigurationOption;
import com.garrobex.ues.control.model.EnvironmentType;
import com.garrobex.ues.control.model.UESAppInfo;
import com.garrobex.ues.control.model.UESControlSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UESControl {
    public EnvironmentType getEnvironmentType();

    public UESControlSetting getSettingData();

    public void initialize(UESAppInfo appInfo);

    public boolean isActivated();

    /**
     * The three activate overloads differ only in their input: a credential object, an endpoint id
     * string, or nothing.
     */
    public void activate(ActivationCredential credential, Function1<ActivationStatus, Unit> result);

    public void activate(String endpointId, Function1<ActivationStatus, Unit> result);

    public void activate(Function1<ActivationStatus, Unit> result);

    public void configure(ConfigurationOption configOption, Function1<Boolean, Unit> result);

    public void deactivate(Function1<Boolean, Unit> result);

    /**
     * Each listener type has a register and unregister pair taking the same object.
     */
    public void registerServiceUpdateListener(ServiceUpdateListener listener);

    public void registerStateListener(UESAppStateListener listener);

    public void stop();

    public void unregisterServiceUpdateListener(ServiceUpdateListener listener);

    public void unregisterStateListener(UESAppStateListener listener);
}
