package safetynet;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garrobex.dynamics.ndkproxy.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.sensors.Device;

/**
 * The engine's Verify Apps probe: without Google services on the host, SafetyNet's request fails
 * and the probe reports an unsupported device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyAppsTest {
    @Test
    public void probeReportsVerifyAppsState() throws Exception {
        System.loadLibrary("ues_app");
        new UserPreferences().nI();
        for (int i = 0; i < 250 && !Device.probes.containsKey("isFSEnabled"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(VerifyAppsState.UNSUPPORTED_DEVICE.code, Device.probes.get("isFSEnabled"));
    }
}
