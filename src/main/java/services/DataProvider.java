package services;

import android.os.ResultReceiver;

import com.garrobex.ues.service.ServiceConfiguration;

/**
 * What a service asks of the UES core: its configuration and access tokens.
 */
public interface DataProvider {
    ServiceConfiguration requestConfiguration(String serviceName);

    void requestToken(String scope, boolean forceCreate, int validitySeconds, ResultReceiver callback);
}
