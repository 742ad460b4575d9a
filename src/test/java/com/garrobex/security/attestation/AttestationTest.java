package com.garrobex.security.attestation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.garrobex.dynamics.ndkproxy.utils.UserPreferences;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.AndroidKeyStore;
import com.garrobex.protect.PlayServices;
import com.garrobex.protect.Start;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import safetynet.VerifyAppsState;
import stubs.sensors.Attestations;
import stubs.sensors.Device;

/**
 * From the app's start on a device with Google Play services and the Play Store, activated: the
 * engine's attestation requests, with the server's project number, reach their success paths with the nonce it sent (SafetyNet, Play
 * Integrity, the hardware key), Knox stays refused by its licence server, and the Verify Apps
 * probe reports the device's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AttestationTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice().set("ues.enabled.services", "com.garrobex.mtd");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkersReachTheirResultsWithTheEnginesNonce() throws Exception {
        PlayServices.install();
        Settings.Global.putInt(app.getContentResolver(), "package_verifier_enable", 0);
        synchronized (Device.probes) {
            Device.probes.clear();
        }
        // What the engine asked for at the app's start, before activation, has its answers.
        waitFor(() -> Attestations.results.size() == 4);
        device.set("mtd.attestation.project.number", "424242424242").activate();
        Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        waitFor(() -> Attestations.passed("SAFETY_NET") && Attestations.passed("HARDWARE") && Attestations.passed("PLAY_INTEGRITY")
                && Attestations.results.containsKey("KNOX") && Device.probes.containsKey("isFSEnabled"));

        JSONObject safetyNet = payload(success("SAFETY_NET"));
        assertEquals(Attestations.nonces.get("SAFETY_NET"), new String(Base64.getDecoder().decode(safetyNet.getString("nonce")), StandardCharsets.UTF_8));
        assertEquals(app.getPackageName(), safetyNet.getString("apkPackageName"));

        JSONObject playIntegrity = payload(success("PLAY_INTEGRITY")).getJSONObject("requestDetails");
        assertEquals(Attestations.nonces.get("PLAY_INTEGRITY"), playIntegrity.getString("nonce"));
        assertEquals(424242424242L, playIntegrity.getLong("cloudProjectNumber"));
        assertEquals(app.getPackageName(), playIntegrity.getString("requestPackageName"));

        // The key's certificate, first in the chain, attests the challenge.
        X509Certificate key = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificates(
                new ByteArrayInputStream(Base64.getDecoder().decode(success("HARDWARE")))).iterator().next();
        ASN1Sequence description = ASN1Sequence.getInstance(ASN1OctetString.getInstance(key.getExtensionValue(AndroidKeyStore.ATTESTATION_OID)).getOctets());
        assertArrayEquals(Attestations.nonces.get("HARDWARE").getBytes(StandardCharsets.UTF_8), ASN1OctetString.getInstance(description.getObjectAt(4)).getOctets());

        assertEquals(false, Attestations.results.get("KNOX").get("status"));
        assertEquals("-1", Attestations.results.get("KNOX").get("errorCode"));

        assertEquals(VerifyAppsState.DISABLED.code, Device.probes.get("isFSEnabled"));
        Settings.Global.putInt(app.getContentResolver(), "package_verifier_enable", 1);
        synchronized (Device.probes) {
            Device.probes.clear();
        }
        new UserPreferences().nI();
        waitFor(() -> Device.probes.containsKey("isFSEnabled"));
        assertEquals(VerifyAppsState.ENABLED.code, Device.probes.get("isFSEnabled"));
    }

    @Test
    public void aProjectNumberThatIsNoNumberIsAnsweredWithAFailure() throws Exception {
        PlayServices.install();
        waitFor(() -> Attestations.results.size() == 4);
        device.set("mtd.attestation.project.number", "not-a-number").activate();
        Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        waitFor(() -> Attestations.results.containsKey("PLAY_INTEGRITY"));
        assertEquals(false, Attestations.results.get("PLAY_INTEGRITY").get("status"));
        assertEquals("0", Attestations.results.get("PLAY_INTEGRITY").get("errorCode"));
    }

    /** The result of a successful attestation of the type. */
    private static String success(String type) {
        Map<String, Object> result = Attestations.results.get(type);
        assertEquals(type + ": " + result, true, result.get("status"));
        return (String) result.get("attestationResponse");
    }

    private static JSONObject payload(String jws) throws Exception {
        return new JSONObject(new String(Base64.getUrlDecoder().decode(jws.split("\\.")[1]), StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
