/*
 * Implements DataProvider with native methods: it looks up configuration by service name, returns
 * setting data, and requests tokens. A token request returns immediately, and its answer arrives
 * later through the ResultReceiver passed in.
 */
package com.garrobex.ues.control;

import android.os.ResultReceiver;

import com.garrobex.ues.control.model.UESControlSetting;
import com.garrobex.ues.service.ServiceConfiguration;

import services.DataProvider;

public final class UESDataProvider implements DataProvider {
    public final native UESControlSetting requestSettingData();

    @Override // uespillar.DataProvider
    public native ServiceConfiguration requestConfiguration(String serviceName);

    @Override // uespillar.DataProvider
    public native void requestToken(String scope, boolean forceCreate, int validitySeconds, ResultReceiver callback);
}
