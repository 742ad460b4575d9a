/*
 * Reads an attestation API key from the app's manifest meta-data and keeps it in one shared
 * instance, so later lookups skip the package manager once a key has been found.
 */
package com.garrobex.attestation.apikey;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ApiKeyProvider {


    private static ApiKeyProvider instance;


    public static ApiKeyProvider getInstance() {
        if (instance == null) {
            instance = new ApiKeyProvider();
        }
        return instance;
    }


    private String apiKey = null;


    private ApiKeyProvider() {
    }


    public final String getApiKey(Context context) {
        // Only a non-null key is cached, so when the manifest declares no key the package manager
        // is queried again on every call.
        return apiKey != null ? apiKey : (apiKey = readApiKey(context));
    }


    private static String readApiKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            ).metaData;
            // Returns null when the app has no meta-data bundle or no string under this name.
            return metaData != null ? metaData.getString("com.garrobex.attestation.ApiKey") : null;
        } catch (PackageManager.NameNotFoundException ignore) {
            return null;
        }
    }


}
