package config;

import com.garrobex.ues.control.UESControlInternal;
import com.garrobex.ues.control.model.ActivationStatus;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An activation waiting for the device id: the device-id control (CompatWrapper kind 18) is given
 * it through onStateChanged and invokes it with the id, which goes with the activation's data to
 * UESControlInternal.handleDeviceId. kind 1 is the activation; it is the only kind built.
 */
public final class ConfigState implements Function1<String, Unit> {
    public final HashMap<String, String> data;
    public final UESControlInternal control;
    public final int kind;
    public final Function1<ActivationStatus, Unit> callback;

    public ConfigState(HashMap<String, String> data, UESControlInternal control, int kind, Function1<ActivationStatus, Unit> callback) {
        this.data = data;
        this.control = control;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Unit invoke(String deviceId) {
        UESControlInternal.handleDeviceId(data, control, callback, deviceId);
        return Unit.INSTANCE;
    }
}
