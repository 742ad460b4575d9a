package com.garrobex.security.attestation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
        System.clearProperty("stubs.settings");  // the stand-in's own settings file
        Application app = RuntimeEnvironment.getApplication();
        AttestationInitializer.initialize(app, "local-attestation-key");
        // The engine asks again, in case the checkers were set up (and asked) before this test.
        synchronized (Attestations.results) {
            Attestations.results.clear();
        }
        for (String type : new String[]{"SAFETY_NET", "HARDWARE", "KNOX", "PLAY_INTEGRITY"}) {
            Attestations.request(type);
        }
        for (int i = 0; i < 500 && Attestations.results.size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Map<String, Object> safetyNet = Attestations.results.get("SAFETY_NET");
        assertEquals(false, safetyNet.get("status"));
        // Play services can't be reached: the connection error's code.
        assertEquals(String.valueOf(AttestationStatusCode.SERVICE_INVALID), safetyNet.get("errorCode"));

        Map<String, Object> hardware = Attestations.results.get("HARDWARE");
        assertEquals(false, hardware.get("status"));
        assertEquals("CERTIFICATE_ARRAY_IS_NULL_OR_EMPTY", hardware.get("errorCode"));

        assertEquals(false, Attestations.results.get("KNOX").get("status"));
        Map<String, Object> playIntegrity = Attestations.results.get("PLAY_INTEGRITY");
        assertEquals(false, playIntegrity.get("status"));
        assertEquals("-2", playIntegrity.get("errorCode"));  // Play Store not found
    }
}
