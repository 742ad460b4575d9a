package app.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.garrobex.security.mtd.datacollection.ApkDTO;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.sensors.Engine;

/**
 * From the app's start, for a tenant with MTD enabled: the engine applies the MTD policy of the
 * settings, the enabled sensors start in the background service and their data reaches the
 * engine, polls included; the disabled ones are not started. Deactivation stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice().set("ues.enabled.services", "com.garrobex.mtd")
            .set("mtd.policy.mDataCollectionConfig.mCertificateSensorPollInterval", "1");

    @After
    public void stopSensors() {
        SensorManager.getInstance().stop(RuntimeEnvironment.getApplication());
    }

    @Test
    public void policyRunsEnabledSensorsOnDeviceState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.preinstalled");
        device.activate();
        Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        assertTrue(SensorManager.isRunning());

        // By themselves: the apps list and the device-security self-tests once, the system
        // properties at the start of their period.
        for (String key : new String[]{"applications", "secureFileStorageSelfTest", "systemProperties"}) awaitInjected(key);
        assertEquals("com.example.preinstalled", ((ApkDTO[]) Engine.injected("applications").get(0))[0].getApplicationPackage());
        assertEquals("PASS", last("secureFileStorageSelfTest"));
        assertTrue(((Object[]) last("systemProperties")).length > 0);

        // A CA certificate added to the device's store is reported at the next poll.
        KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            jdk.load(in, null);
        }
        String alias = jdk.aliases().nextElement();
        CaStore.certificates.put(alias, jdk.getCertificate(alias));
        Security.addProvider(new Provider("DeviceCaStore", "1", "the device's CA certificates") {
            {
                put("KeyStore.AndroidCAStore", CaStore.class.getName());
            }
        });
        awaitInjected("deviceCACertificates");
        assertTrue(((String) ((Object[]) Engine.injected("deviceCACertificates").get(0))[0]).startsWith("-----BEGIN CERTIFICATE-----"));

        // Battery changes reach the engine.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.42f, (Float) last("batteryLevel"), 0.001f);
        assertEquals("charging", last("batteryState"));
        // A charger plugged in is reported whatever the charge status.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10); // a later moment than the battery change, as on a device
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plugged", last("batteryState"));

        // A package installed is reported as added.
        install(app, "com.example.installed");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.installed", ((ApkDTO) Engine.injected("applicationsAdded").get(0)).getApplicationPackage());

        // Disabled sensors never start and send nothing.
        assertNull(SensorManager.activeSensors.get(SensorType.THREADS_SENSOR.id));
        assertNull(ThreadsCollector.INSTANCE);
        assertNull(SensorManager.activeSensors.get(SensorType.LIBRARIES_SENSOR.id));
        assertTrue(Engine.injected("applicationThreads").isEmpty());
        assertTrue(Engine.injected("dynamicLibraries").isEmpty());
    }

    /** The user deactivates the app: the sensor manager and its sensors stop. */
    /** The file scan lists a linked directory without walking it, so a link back up the tree is walked once. */
    @Test
    public void fileScanDoesNotFollowALinkBackUpTheTree() throws Exception {
        File root = Files.createTempDirectory("scan").toFile();
        Files.createSymbolicLink(new File(root, "up").toPath(), root.toPath());
        FileCollector collector = new FileCollector();
        collector.externalDirs = new ArrayList<>();
        HashMap<String, HashMap<String, Object>> found = new HashMap<>();
        collector.scanDirectory(root, found);
        assertEquals(Set.of(root.getPath(), root.getPath() + "/up"), found.keySet());
    }

    @Test
    public void deactivationStopsTheSensors() throws Exception {
        UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();
        device.activate();
        Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        for (int i = 0; i < 200 && !allRunning(); i++) Thread.sleep(20);
        assertTrue(SensorManager.isRunning() && allRunning());
        app.uesControl.deactivate(done -> kotlin.Unit.INSTANCE);
        for (int i = 0; i < 250 && SensorManager.isRunning(); i++) Thread.sleep(20);
        assertFalse(SensorManager.isRunning());
        for (Object sensor : SensorManager.activeSensors.values()) assertFalse(((BaseSensor) sensor).running);
    }

    /** The device's CA certificate store, as the host's security provider gives it. */
    public static final class CaStore extends KeyStoreSpi {
        static final Map<String, Certificate> certificates = new LinkedHashMap<>();

        @Override public Key engineGetKey(String alias, char[] password) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return certificates.get(alias); }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { certificates.put(alias, cert); }
        @Override public void engineDeleteEntry(String alias) { certificates.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(certificates.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return certificates.containsKey(alias); }
        @Override public int engineSize() { return certificates.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return false; }
        @Override public boolean engineIsCertificateEntry(String alias) { return certificates.containsKey(alias); }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    private static void install(Application app, String name) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = name;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(name, app.getPackageName(), app.getPackageName());
    }

    /** Waits, the device's clock running, until the engine holds data under key. */
    private static void awaitInjected(String key) throws InterruptedException {
        for (int i = 0; i < 250 && Engine.injected(key).isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static boolean allRunning() {
        for (Object sensor : SensorManager.activeSensors.values().toArray()) {
            if (!((BaseSensor) sensor).running) return false;
        }
        return true;
    }

    private static Object last(String key) {
        List<Object> values = Engine.injected(key);
        assertFalse(key + " not injected", values.isEmpty());
        return values.get(values.size() - 1);
    }
}
