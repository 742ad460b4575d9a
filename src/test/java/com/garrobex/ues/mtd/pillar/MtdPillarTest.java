package com.garrobex.ues.mtd.pillar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.PlayServices;
import com.garrobex.protect.PlayStore;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity;
import com.garrobex.ues.mtd.pillar.ui.DeviceHealthWidget;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity;
import com.garrobex.ues.mtd.pillar.ui.ThreatDescriptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.sensors.Attestations;

/**
 * From the app's start, for a tenant with MTD enabled: UES control enables the MTD pillar with the
 * tenant's configuration, over the native stand-in and the device state Robolectric holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MtdPillarTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice().set("ues.enabled.services", "com.garrobex.mtd");

    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    /** The app's start on the activated device: the overview, with the MTD pillar enabled. */
    private OverviewActivity start(String features) throws Exception {
        device.set("mtd.features.enabled", features).activate();
        OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        waitFor(app.mtdPillar::getInitialized);
        return overview;
    }

    @Test
    public void highlightOpensTheThreatListDescriptionsAndBackgroundSettings() throws Exception {
        developerOptions(1);
        OverviewActivity overview = start("BACKGROUND_APP_SETTINGS");
        waitFor(() -> overview.binding.footerLayout.getChildCount() > 0);
        DeviceHealthWidget widget = (DeviceHealthWidget) overview.binding.footerLayout.getChildAt(0);
        waitFor(() -> "Threats detected".contentEquals(widget.getThreatDetectedView().getText()));

        MTDMainActivity main = openDeviceSecurity(overview);
        RecyclerView list = main.findViewById(R.id.threatList);
        waitFor(() -> row(list, "No screen lock") != null && row(list, "Developer options are on") != null);

        row(list, "Developer options are on").findViewById(R.id.actionButton).performClick();
        ThreatDescriptionActivity description = open(ThreatDescriptionActivity.class);
        assertEquals("Developer options are on", ((TextView) description.findViewById(R.id.titleText)).getText().toString());

        main.findViewById(R.id.allowLink).performClick();
        BackgroundSettingsActivity background = open(BackgroundSettingsActivity.class);
        background.findViewById(R.id.later_button).performClick();
        assertTrue(background.isFinishing());
        assertEquals(FeatureStatus.PENDING_ENABLED, app.mtdPillar.featureManager.getFeatureStatus(FeatureType.BACKGROUND_APP_SETTINGS));
    }

    /**
     * On a device with Google Play services and the Play Store, the attestations the engine asks
     * for on activation succeed and the threat list shows the device attestation passed; without
     * them, at the engine's next start, it shows the device attestation failed.
     */
    @Test
    public void threatListShowsTheDeviceAttestationFromTheCheckersResults() throws Exception {
        PlayServices.install();
        // What the engine asked for at the app's start, before activation, has its answers.
        waitFor(() -> Attestations.results.size() == 4);
        OverviewActivity overview = start("");
        RecyclerView list = openDeviceSecurity(overview).findViewById(R.id.threatList);
        waitFor(() -> evaluatedRow(list, "Device attestation passed") != null);

        shadowOf(app.getPackageManager()).deletePackage(PlayServices.PACKAGE);
        shadowOf(app.getPackageManager()).deletePackage(PlayStore.PACKAGE);
        device.activate();
        waitFor(() -> evaluatedRow(list, "Device attestation failed") != null);
    }

    /** The overview gives the pillar UI time: the primers of the features the admin enabled open in turn. */
    @Test
    public void primersFromTheOverviewAskForWhatTheFeaturesNeed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        start("KNOX_ATTESTATION,SAFE_WIFI");
        // Knox first: its licence server refuses, so attestation stays pending.
        KnoxPermissionActivity knox = open(KnoxPermissionActivity.class);
        knox.findViewById(R.id.allow_button).performClick();
        View next = knox.findViewById(R.id.continue_button);
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        assertEquals(FeatureStatus.PENDING_ENABLED, app.mtdPillar.featureManager.getFeatureStatus(FeatureType.KNOX_ATTESTATION));

        SafeWifiPrimerActivity safeWifi = open(SafeWifiPrimerActivity.class);
        safeWifi.findViewById(R.id.allow_button).performClick();
        assertEquals(FeatureStatus.ENABLED, app.mtdPillar.featureManager.getFeatureStatus(FeatureType.SAFE_WIFI));
    }

    @Test
    public void smsPrimerStartsTheScanThatFindsAMaliciousLink() throws Exception {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        start("MESSAGE_SCANNING");
        SmsPermissionActivity primer = open(SmsPermissionActivity.class);
        // An interrupted request answers with no permissions: the primer stays open.
        primer.onPermissionResult(Collections.emptyMap());
        assertFalse(primer.isFinishing());
        assertNotEquals(FeatureStatus.ENABLED, app.mtdPillar.featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING));
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS);
        primer.findViewById(R.id.allow_button).performClick();
        assertTrue(primer.isFinishing());
        assertEquals(FeatureStatus.ENABLED, app.mtdPillar.featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING));
        waitFor(() -> !app.mtdPillar.smsScanner.getMalwareMessageData().getSenderTimestamps().isEmpty());
        assertEquals("+15550100", app.mtdPillar.smsScanner.getMalwareMessageData().getSenderTimestamps().get(0).getFirst());
        // A default messaging app that can't be launched leaves fixing the messages undone.
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        app.mtdPillar.smsScanner.fixMessages();
    }

    @Test
    public void turningOnDeveloperOptionsRaisesTheThreatNotification() throws Exception {
        developerOptions(0);
        start("");
        Thread.sleep(500);
        developerOptions(1);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(2) != null);
    }

    /** The user deactivates the app: UES control stops the pillar. */
    @Test
    public void deactivationStopsThePillar() throws Exception {
        start("");
        app.uesControl.deactivate(done -> kotlin.Unit.INSTANCE);
        waitFor(() -> !app.mtdPillar.getInitialized());
    }

    /** The overview's highlight opens the threat list, where the device security entry is opened. */
    private MTDMainActivity openDeviceSecurity(OverviewActivity overview) throws InterruptedException {
        waitFor(() -> overview.binding.footerLayout.getChildCount() > 0);
        overview.binding.footerLayout.getChildAt(0).performClick();
        MTDMainActivity main = open(MTDMainActivity.class);
        RecyclerView list = main.findViewById(R.id.threatList);
        waitFor(() -> labels(list).contains("Device security"));
        list.getChildAt(labels(list).indexOf("Device security")).findViewById(R.id.threatEntry).performClick();
        return main;
    }

    /** The list's row with the label once the engine's next evaluation has run, or null. */
    private static View evaluatedRow(RecyclerView list, String label) {
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        return row(list, label);
    }

    /** Builds the activity started last, as the system would. */
    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    /** The list's row with the label, scrolled into view, or null. */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            int index = labels(list).indexOf(label);
            if (index >= 0) return list.getChildAt(index);
        }
        return null;
    }

    private void developerOptions(int on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, on);
    }

    /** Runs the main looper until the condition holds, while the pillar's worker threads run (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The device's SMS inbox: one message with a link to a host the link reputation service knows as malicious. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "type", "body", "address", "date"});
            cursor.addRow(new Object[]{"1", "1", "Your parcel is waiting: http://phish.example/track", "+15550100",
                    String.valueOf(System.currentTimeMillis())});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
