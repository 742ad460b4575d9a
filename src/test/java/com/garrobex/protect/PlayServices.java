package com.garrobex.protect;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Google Play services as the host's part, for a device that has its package
 * (com.google.android.gms) installed: availability (the installed version against the one the
 * client asks for), the SafetyNet attestation (a signed JWS whose payload carries the request's
 * nonce and the calling app's package) and Verify Apps (on or off as the device's
 * package_verifier_enable setting says). Without that package, availability is the library's own
 * answer and the client's requests fail as not connected.
 * Shadows of the libraries' public entry points, set for every test in robolectric.properties.
 */
public final class PlayServices {
    public static final String PACKAGE = "com.google.android.gms";
    private static KeyPair signer;

    private PlayServices() {}

    /** Puts Play services and the Play Store on the test device. */
    public static void install() {
        for (String name : new String[]{PACKAGE, PlayStore.PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.setLongVersionCode(Integer.MAX_VALUE);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The installed, enabled package's version, or -1. */
    static long installed(String name) {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(name, 0);
            return info.applicationInfo == null || info.applicationInfo.enabled ? info.getLongVersionCode() : -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** A compact JWS of the payload, signed ES256 by the host's Google key. */
    static synchronized String token(JSONObject payload) {
        try {
            if (signer == null) signer = KeyPairGenerator.getInstance("EC").generateKeyPair();
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String content = base64.encodeToString("{\"alg\":\"ES256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
            Signature signature = Signature.getInstance("SHA256withECDSAinP1363Format");
            signature.initSign(signer.getPrivate());
            signature.update(content.getBytes(StandardCharsets.US_ASCII));
            return content + "." + base64.encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(GoogleApiAvailabilityLight.class)
    public static class Availability {
        @RealObject
        private GoogleApiAvailabilityLight realObject;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            long version = installed(PACKAGE);
            if (version < 0) {
                return reflector(AvailabilityReflector.class, realObject).isGooglePlayServicesAvailable(context, minVersion);
            }
            return version >= minVersion ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SERVICE_VERSION_UPDATE_REQUIRED;
        }
    }

    @ForType(GoogleApiAvailabilityLight.class)
    interface AvailabilityReflector {
        @Direct
        int isGooglePlayServicesAvailable(Context context, int minVersion);
    }

    @Implements(SafetyNetClient.class)
    public static class SafetyNetService {
        @Implementation
        protected Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) throws JSONException {
            if (installed(PACKAGE) < 0) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
            String jws = token(new JSONObject()
                    .put("nonce", Base64.getEncoder().encodeToString(nonce))
                    .put("timestampMs", System.currentTimeMillis())
                    .put("apkPackageName", RuntimeEnvironment.getApplication().getPackageName())
                    .put("ctsProfileMatch", true)
                    .put("basicIntegrity", true)
                    .put("evaluationType", "BASIC"));
            return Tasks.forResult(new SafetyNetApi.AttestationResponse() {
                @Override
                public String getJwsResult() {
                    return jws;
                }
            });
        }

        @Implementation
        protected Task<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled() {
            if (installed(PACKAGE) < 0) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
            boolean enabled = Settings.Global.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "package_verifier_enable", 1) != 0;
            return Tasks.forResult(new SafetyNetApi.VerifyAppsUserResponse() {
                @Override
                public boolean isVerifyAppsEnabled() {
                    return enabled;
                }
            });
        }
    }
}
