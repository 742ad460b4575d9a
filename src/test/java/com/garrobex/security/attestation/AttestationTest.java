package com.garrobex.security.attestation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubs.sensors.Attestations;

/**
 * From the app's start: the engine's attestation requests, each checker runs to its result or its
 * reported error; with no Google services and no hardware key store on the host, the errors say
 * why.
 */
@RunWith(RobolectricTestRunner.class)
public class AttestationTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice().set("ues.enabled.services", "com.garrobex.mtd");

    @Test
    public void eachRequestedAttestationReportsToTheEngine() throws Exception {
        device.activate();
        Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        // The checkers are set up once per process (maybe by an earlier test's start): the engine asks again.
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
