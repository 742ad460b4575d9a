/*
 * Shows the configuration passed in the launching intent as "key -> value" lines in a text view,
 * and tapping that text stops the config service. The static updateEMMParams reads an upload URL,
 * a tenant id and a token from a map. It rejects a missing or empty URL and otherwise starts the
 * config service with these three values.
 */
package com.garrobex.emmdeviceinfolib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.emmdeviceinfolib.services.EMMConfigService;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class UITestActivity extends AppCompatActivity {

    private static final String TAG = "UITestActivity: ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        TextView serviceURL = findViewById(R.id.emm_url);
        serviceURL.setText(getAppRestrictions());
        serviceURL.setOnClickListener(v -> onEmmUrlClicked(this, v));
    }

    private void stopConfigService(View view) {
        EMMConfigService.Companion.stopService(this);
    }

    private String getAppRestrictions() {
        // Requires the intent extras to hold a CONFIG_VALUES HashMap; without the extras or the
        // map, a null dereference follows.
        Bundle configBundle = getIntent().getExtras();

        String configUrlPath = configBundle.getString("CONFIG_UPLOAD_URL");

        HashMap<String, String> configAttrs = (HashMap<String, String>) configBundle.getSerializable("CONFIG_VALUES");
        // The upload URL is added under its own key, replacing any entry already there, so it
        // shows in the list; a missing URL shows as null.
        configAttrs.put("CONFIG_UPLOAD_URL", configUrlPath);

        // build the string and assign it to the text view.
        StringBuilder sb = new StringBuilder();
        // HashMap keys come out in no fixed order, so the lines may appear in any order.
        for (String k : configAttrs.keySet()) {
            sb.append(k);
            sb.append(" -> ");
            sb.append(configAttrs.get(k));
            sb.append("\n\n");
        }

        return sb.toString();
    }

    public static void updateEMMParams(Context context, HashMap<String, String> configMap) {
        String uploadUrl = configMap.get("configUploadUrlPath");
        String ueTenantId = configMap.get("uesTenantId");
        String authToken = configMap.get("authToken");

        Log.d(TAG, "Dummy Test Method Invoked path = " + configMap.get("configUploadUrlPath"));
        Log.d(TAG, "Dummy Test Method Invoked context = " + context);

        // Only the URL is checked; a null tenant id or token is passed on to the service
        // unchanged.
        if (uploadUrl == null || uploadUrl.isEmpty()) {
            throw new InvalidParameterException("Invalid URL");
        }

        EMMConfigService.Companion.startService(context, uploadUrl, ueTenantId, authToken);
    }

    // Stops the config service when the URL text is clicked.
    public static void onEmmUrlClicked(UITestActivity activity, View view) {
        activity.stopConfigService(view);
    }
}
