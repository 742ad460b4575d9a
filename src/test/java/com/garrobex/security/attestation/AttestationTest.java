package com.garrobex.security.attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubs.sensors.Attestations;

/**
 * The engine's attestation requests: each checker runs to its result or its reported error; with
 * no Google services and no hardware key store on the host, the errors say why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttestationTest {
    @Test
    public void eachRequestedAttestationReportsToTheEngine() throws Exception {
        System.loadLibrary("ues_app");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AttestationInitializer.initialize(app, "local-attestation-key");
        for (int i = 0; i < 200 && Attestations.results.size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Map<String, Object> safetyNet = Attestations.results.get("SAFETY_NET");
        assertEquals(false, safetyNet.get("status"));
        assertEquals(String.valueOf(AttestationStatusCode.SERVICE_MISSING), safetyNet.get("errorCode"));
        assertEquals("missing play services", safetyNet.get("errorMessage"));

        Map<String, Object> hardware = Attestations.results.get("HARDWARE");
        assertEquals(false, hardware.get("status"));
        assertEquals("CERTIFICATE_ARRAY_IS_NULL_OR_EMPTY", hardware.get("errorCode"));

        assertEquals(false, Attestations.results.get("KNOX").get("status"));
        Map<String, Object> playIntegrity = Attestations.results.get("PLAY_INTEGRITY");
        assertEquals(false, playIntegrity.get("status"));
        assertFalse(String.valueOf(playIntegrity.get("errorMessage")).isEmpty());
    }
}
