package com.garrobex.protect;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The Play Store's integrity service as the host's part: while the Play Store
 * (com.android.vending) is installed on the device, a Play Integrity token request is answered
 * with a token (signed like the Play services stand-in's) whose payload carries the request's
 * nonce and cloud project number and the calling app's package; without it the library's own
 * manager answers. A shadow of IntegrityManagerFactory's public entry point, set for every test
 * in robolectric.properties.
 */
@Implements(IntegrityManagerFactory.class)
public class PlayStore {
    public static final String PACKAGE = "com.android.vending";

    @Implementation
    protected static IntegrityManager create(Context context) {
        IntegrityManager library = reflector(FactoryReflector.class).create(context);
        String caller = context.getPackageName();
        return request -> PlayServices.installed(PACKAGE) < 0 ? library.requestIntegrityToken(request) : answer(request, caller);
    }

    private static Task<IntegrityTokenResponse> answer(IntegrityTokenRequest request, String caller) {
        String token;
        try {
            token = PlayServices.token(new JSONObject()
                    .put("requestDetails", new JSONObject()
                            .put("requestPackageName", caller)
                            .put("nonce", request.nonce())
                            .put("cloudProjectNumber", request.cloudProjectNumber())
                            .put("timestampMillis", System.currentTimeMillis()))
                    .put("appIntegrity", new JSONObject().put("packageName", caller))
                    .put("deviceIntegrity", new JSONObject()
                            .put("deviceRecognitionVerdict", new JSONArray().put("MEETS_DEVICE_INTEGRITY"))));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new IntegrityTokenResponse() {
            @Override
            public String token() {
                return token;
            }

            @Override
            public Task<Integer> showDialog(Activity activity, int type) {
                return Tasks.forResult(0);
            }
        });
    }

    @ForType(IntegrityManagerFactory.class)
    interface FactoryReflector {
        @Static
        @Direct
        IntegrityManager create(Context context);
    }
}
