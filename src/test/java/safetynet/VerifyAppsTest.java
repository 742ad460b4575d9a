package safetynet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.sensors.Device;

/**
 * From the app's start: the engine's Verify Apps probe; without Google services on the host,
 * SafetyNet's request fails and the probe reports an unsupported device.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAppsTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    @Test
    public void probeReportsVerifyAppsState() throws Exception {
        // The engine probes at this start; what an earlier start got is forgotten.
        synchronized (Device.probes) {
            Device.probes.clear();
        }
        device.activate();
        Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        for (int i = 0; i < 250 && !Device.probes.containsKey("isFSEnabled"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(VerifyAppsState.UNSUPPORTED_DEVICE.code, Device.probes.get("isFSEnabled"));
    }
}
