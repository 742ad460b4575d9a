package com.garrobex.big.bigservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.TwoStatePreference;


import com.garrobex.big.bigservice.activities.MainActivity;
import com.garrobex.big.bigservice.activities.ReportAProblemActivity;
import com.garrobex.big.bigservice.databinding.BigActivityReportAProblemBinding;
import com.garrobex.big.bigservice.fragments.AdvancedStatsFragment;
import com.garrobex.big.bigservice.fragments.DeveloperSettingsFragment;
import com.garrobex.big.bigservice.fragments.NotificationsFragment;
import com.garrobex.big.bigservice.fragments.PolicyFragment;
import com.garrobex.big.bigservice.fragments.ServiceStatusFragment;
import com.garrobex.big.bigservice.fragments.SettingsFragment;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.injection.Components;
import com.garrobex.big.bigservice.notifications.BlockedData;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.tile.ConnectionTileService;
import com.garrobex.big.bigservice.view.BigStatusWidget;
import com.garrobex.big.bigservice.widget.LauncherWidgetProvider;
import com.garrobex.big.bigservice.widget.WidgetEventReceiver;
import com.garrobex.big.core.DecodeLevel;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.QuickSettingsHost;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;
import com.garrobex.protect.ui.OverviewActivity;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlinx.coroutines.flow.MutableStateFlow;

import stubs.big.ReportServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * From the app's start, with BIG enabled for the tenant: the overview's BIG card connects, through
 * the VPN permission prompt when the permission is not held yet; BIG's screens count the traffic,
 * list and mute a blocked connection, change a setting that reaches the tunnel, send a problem
 * report (by e-mail, the log files; otherwise uploaded to the report server) and disconnect; the
 * launcher widget and the quick-settings tile follow. The tile connects and disconnects again and
 * again, and opens the app once BIG is deactivated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BigTunnelTest.ShadowVpnBuilder.class, BigTunnelTest.ShadowTunFd.class, BigAppStartTest.WidgetHost.class})
public class BigAppStartTest {
    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    /**
     * The widget host: the app updates its widgets from several threads, which a device's widget
     * host takes one at a time; Robolectric applies them to views in this process, so here too.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        @Override
        protected void updateAppWidget(int appWidgetId, RemoteViews views) {
            synchronized (WidgetHost.class) {
                super.updateAppWidget(appWidgetId, views);
            }
        }
    }

    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    static Fragment screen(MainActivity big) {
        ShadowLooper.idleMainLooper();
        return big.getSupportFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The tunnel's state as the launcher widget shows it. */
    static BooleanSupplier widgetShows(AppWidgetManager widgets, int widget, int text) {
        return () -> RuntimeEnvironment.getApplication().getString(text).contentEquals(((TextView) shadowOf(widgets)
                .getViewFor(widget).findViewById(R.id.launcher_widget_connection_status)).getText());
    }

    /** The app started on the activated device with BIG enabled, online, up to its overview. */
    Activity overview() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);

        Activity overview = Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        assertEquals(OverviewActivity.class, overview.getClass());
        // The process holds the first app it ran and earlier tests' apps, still starting in the
        // background: BIG is this app's, as in a process of its own, and so is the log file it writes.
        BigTunnelTest.await(() -> app.bigPillar.bigService != null);
        com.garrobex.big.bigservice.util.Ln.INSTANCE.cleanup();
        ComponentHolder.components = DaggerComponents.builder().serviceModule(app.bigPillar.bigService.getServiceModule()).build();
        return overview;
    }

    /** The needs-activating flag as the app checks it while the core's activation is unknown (as in a new process). */
    static Boolean needsActivating(ServiceManager manager) throws InterruptedException {
        MutableStateFlow<Boolean> flag = manager.observeVpnEnabled(RuntimeEnvironment.getApplication());
        flag.setValue(null);
        manager.coreConnector.getActivated().setValue(null);
        manager.observeVpnEnabled(RuntimeEnvironment.getApplication());
        BigTunnelTest.await(() -> flag.getValue() != null);
        return flag.getValue();
    }

    /** The overview's BIG card. */
    BigStatusWidget card(Activity overview) {
        BigStatusWidget card = (BigStatusWidget) app.bigPillar.getHighlights((AppCompatActivity) overview).get(0);
        overview.addContentView(card, new android.view.ViewGroup.LayoutParams(-1, -2));
        return card;
    }

    @Test
    public void cardAsksForTheVpnPermissionAndConnects() throws Exception {
        device.set("ues.enabled.services", "big.garrobex.com")
                .set("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}")
                .activate();
        Intent consent = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");
        ShadowVpnService.setPrepareResult(consent);
        Activity overview = overview();
        ServiceManager manager = app.bigPillar.bigService.getServiceModule().serviceManager;

        // Without the VPN permission, the card's switch opens BIG's status screen to connect: it
        // explains, then asks the system.
        BigStatusWidget.getViewBinding(card(overview)).widgetSwitch.performClick();
        MainActivity big = Robolectric.buildActivity(MainActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        screen(big);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent prompt = shadowOf(big).getNextStartedActivityForResult().intent;
        assertEquals(consent.getComponent(), prompt.getComponent());

        // The user grants it: the tunnel connects.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(big).receiveResult(prompt, Activity.RESULT_OK, null);
        Robolectric.buildService(BIGVpnService.class, BigTunnelTest.vpnStart(app)).create().startCommand(0, 1);
        BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }

    @Test
    public void reportWithoutEmailReachesTheReportServer() throws Exception {
        device.set("ues.enabled.services", "big.garrobex.com")
                .set("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}")
                .set("big.report.key", "report key")
                .set("big.report.refused", "503")
                .activate();
        ReportServer.start();
        Activity overview = overview();
        card(overview).performClick();
        MainActivity big = Robolectric.buildActivity(MainActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        screen(big);
        shadowOf(big).clickMenuItem(IdResourceIds.menu_settings);
        ((SettingsFragment) screen(big)).findPreference("share_logs").performClick();
        ReportAProblemActivity report = Robolectric.buildActivity(ReportAProblemActivity.class, shadowOf(big).getNextStartedActivity()).setup().get();
        BigActivityReportAProblemBinding panes = report.getBinding();

        // Before anything is sent the screen shows the form alone.
        assertEquals(View.VISIBLE, panes.problemReportInputLayout.getVisibility());
        assertEquals(View.VISIBLE, panes.submitProblemReport.getVisibility());
        assertEquals(View.GONE, panes.problemReportProgress.getVisibility());
        assertEquals(View.GONE, panes.problemReportCompleted.getVisibility());
        assertEquals(View.GONE, panes.problemReportFailed.getVisibility());

        // Not by e-mail: uploaded; the server refuses it, then takes it on a retry.
        panes.problemReportDescription.setText("Calls drop on the VPN");
        panes.submitProblemReport.performClick();
        BigTunnelTest.await(() -> panes.problemReportFailed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panes.problemReportCompleted.getVisibility());
        assertTrue(ReportServer.received().isEmpty());
        device.set("big.report.refused", "");
        panes.problemReportFailedRetry.performClick();
        BigTunnelTest.await(() -> panes.problemReportCompleted.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panes.problemReportFailed.getVisibility());
        assertEquals("Calls drop on the VPN", ReportServer.received().get(0).file("big_problem_report_description.txt"));
    }

    @Test
    public void userConnectsMutesChangesASettingAndDisconnects() throws Exception {
        device.set("ues.enabled.services", "big.garrobex.com")
                .set("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}")
                .set("big.policy.blocked.addresses", "10.9.9.9")
                .set("big.policy.name", "No trackers")
                .set("big.policy.include.apps", app.getPackageName())
                .set("big.report.key", "report key")
                .activate();
        ShadowVpnService.setPrepareResult(null);
        Activity overview = overview();
        Components module = app.bigPillar.bigService.getServiceModule();
        RestartManager.startListener = new WidgetEventReceiver(module.widgetUpdater);
        ServiceManager manager = module.serviceManager;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(LauncherWidgetProvider.class, R.layout.big_launcher_widget);
        ConnectionTileService tile = Robolectric.buildService(ConnectionTileService.class).create().get();
        tile.onStartListening();

        // The overview's card connects; tapping the card opens BIG's status screen.
        BigStatusWidget card = card(overview);
        BigStatusWidget.getViewBinding(card).widgetSwitch.performClick();
        Robolectric.buildService(BIGVpnService.class, BigTunnelTest.vpnStart(app)).create().startCommand(0, 1);
        BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
        BigTunnelTest.await(widgetShows(widgets, widget, R.string.big_tunnel_connected));
        BigTunnelTest.await(() -> tile.getQsTile().getState() == 2);
        card.performClick();
        MainActivity big = Robolectric.buildActivity(MainActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        ServiceStatusFragment status = (ServiceStatusFragment) screen(big);
        BigTunnelTest.send("192.0.2.1");
        BigTunnelTest.await(() -> status.binding.widgetUploadTotal.getText().toString().startsWith("40"));
        status.binding.statsCard.performClick();
        AdvancedStatsFragment advanced = (AdvancedStatsFragment) screen(big);
        BigTunnelTest.await(() -> advanced.statIndexByName.containsKey("txBytes"));
        big.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(big).clickMenuItem(IdResourceIds.menu_policy);
        PolicyFragment policy = (PolicyFragment) screen(big);
        TextView appName = policy.binding.policyAppList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_name);
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), appName.getText().toString());
        big.getOnBackPressedDispatcher().onBackPressed();

        // A blocked destination is notified, listed on the warnings screen and muted from there.
        BigTunnelTest.send("10.9.9.9");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        BigTunnelTest.await(() -> shadowOf(notifications).getAllNotifications().stream().filter(n -> "blocked".equals(n.getGroup())).count() == 2);
        ((ServiceStatusFragment) screen(big)).binding.viewWarningsCard.performClick();
        NotificationsFragment list = (NotificationsFragment) screen(big);
        assertEquals(1, list.adapter.getItemCount());
        BlockedData blocked = list.adapter.mData.get(0);
        assertEquals("10.9.9.9", blocked.destIp);
        list.getBinding().notificationsRecyclerview.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.menu_action_mute_one_hour));
        NotificationHelper restarted = new NotificationHelper(app, manager.getNotificationHelper().preferences);
        BigTunnelTest.await(() -> restarted.mutedDestinations.containsKey(blocked.destinationKey()));
        assertTrue(restarted.isSuppressed(blocked));
        // A mute that comes as the app starts, before its saved mutes are read, keeps them.
        new NotificationHelper(app, restarted.preferences).muteDestination("192.0.2.7", TimeUnit.HOURS.toMillis(1), null);
        assertEquals(2, restarted.preferences.getStringSet("mutedDestinations", Set.of()).size());
        // Deleting all warnings deletes them in the core too, so the list reloaded from it stays empty.
        shadowOf(big).clickMenuItem(IdResourceIds.menu_delete_notifications);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.adapter.getItemCount());

        // Force TCP, set on the settings screen, reaches the tunnel when the screen is left.
        big.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(big).clickMenuItem(IdResourceIds.menu_settings);
        SettingsFragment settingsScreen = (SettingsFragment) screen(big);
        // Four taps on the version row open the developer settings: packet diagnostics armed on the
        // connected tunnel and a stats interval reach the service's settings when the screen is left.
        for (int tap = 0; tap < 4; tap++) settingsScreen.findPreference("version").performClick();
        DeveloperSettingsFragment developer = (DeveloperSettingsFragment) screen(big);
        assertEquals("STARTED", developer.findPreference("state").getSummary());
        developer.findPreference("tunnel_diagnostics").performClick();
        assertEquals(app.getString(R.string.big_tunnel_packet_diagnostics_enabled, 0), ShadowToast.getTextOfLatestToast());
        developer.findPreference("stats_log_interval").callChangeListener("60");
        big.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(DecodeLevel.FULL, manager.getSettings().getDecodeLevel());
        assertEquals(60L, manager.getSettings().getStatsLogInterval());
        settingsScreen = (SettingsFragment) screen(big);
        ((TwoStatePreference) settingsScreen.findPreference("force_tcp")).performClick();
        // The report row: sent by e-mail, the report is the log folder zipped, encrypted by the core
        // and zipped again; the app-wide log upload takes the same folder's files.
        settingsScreen.findPreference("share_logs").performClick();
        ReportAProblemActivity report = Robolectric.buildActivity(ReportAProblemActivity.class, shadowOf(big).getNextStartedActivity()).setup().get();
        report.getBinding().problemReportSendByEmail.setChecked(true);
        report.getBinding().submitProblemReport.performClick();
        BigTunnelTest.await(report::isFinishing);
        Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ZipInputStream sent = new ZipInputStream(app.getContentResolver().openInputStream(mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)));
        assertTrue(sent.getNextEntry().getName().endsWith("big.android.logs.zip.aes"));
        byte[] sealed = sent.readAllBytes();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("report key".getBytes()), "AES"), new IvParameterSpec(sealed, 0, 16));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(aes.doFinal(sealed, 16, sealed.length - 16)));
        List<String> names = new ArrayList<>();
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) names.add(entry.getName());
        assertTrue(names.toString(), names.containsAll(List.of("big_app.txt", "big_app_info.txt", "big_network.txt", "event_properties.json")));
        assertTrue(app.bigPillar.getLogFiles().stream().anyMatch(path -> ((String) path).endsWith("/big/logs/big_app.txt")));
        // The licence row opens the licences screen: the raw file's licence names fill the body.
        settingsScreen.findPreference("oss_licenses").performClick();
        String licences = ((TextView) screen(big).requireView().findViewById(IdResourceIds.oss_text)).getText().toString();
        assertTrue(licences, licences.contains("licences:\nApache License 2.0\nMIT License\n\nThe licence terms:\nhttps://www.apache.org/licenses/LICENSE-2.0\n"));
        big.getOnBackPressedDispatcher().onBackPressed();
        big.getOnBackPressedDispatcher().onBackPressed();
        Robolectric.buildService(BIGVpnService.class, BigTunnelTest.vpnStart(app)).create().startCommand(0, 1);
        BigTunnelTest.await(() -> {
            JSONObject raw = ComponentHolder.getComponents().d.get().statsFlow.getValue().rawStats;
            return raw != null && "tcp".equals(raw.optString("transport"));
        });

        // The user disconnects on the status screen; the widget and the tile follow.
        ((ServiceStatusFragment) screen(big)).binding.disconnectButton.performClick();
        BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STOPPED);
        BigTunnelTest.await(widgetShows(widgets, widget, R.string.big_tunnel_disconnected));
        BigTunnelTest.await(() -> tile.getQsTile().getState() == 1);

        // With the tunnel down, the diagnostics row collects the core's diagnostics into the log
        // folder instead; the widget test row takes the launcher widget down.
        shadowOf(big).clickMenuItem(IdResourceIds.menu_settings);
        for (int tap = 0; tap < 4; tap++) ((SettingsFragment) screen(big)).findPreference("version").performClick();
        developer = (DeveloperSettingsFragment) screen(big);
        developer.findPreference("tunnel_diagnostics").performClick();
        java.io.File logs = new java.io.File(com.garrobex.big.bigservice.util.Ln.INSTANCE.getLogFileBasePath());
        BigTunnelTest.await(() -> logs.list((dir, name) -> name.startsWith("coredump-")).length == 1);
        developer.findPreference("destroy_launcher_widget").performClick();
        BigTunnelTest.await(() -> shadowOf(widgets).getViewFor(widget).findViewById(R.id.launcher_widget_disabled).getVisibility() == 0);
    }

    @Test
    public void tileConnectsAndDisconnectsAgainAndOpensTheAppOnceBigIsDeactivated() throws Exception {
        device.set("ues.enabled.services", "big.garrobex.com")
                .set("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}")
                .activate();
        ShadowVpnService.setPrepareResult(null);
        overview();
        ServiceManager manager = app.bigPillar.bigService.getServiceModule().serviceManager;
        ConnectionTileService tile = Robolectric.buildService(ConnectionTileService.class, QuickSettingsHost.intent()).create().bind().get();
        tile.onStartListening();
        for (int round = 0; round < 3; round++) {
            tile.onClick();
            Robolectric.buildService(BIGVpnService.class, BigTunnelTest.vpnStart(app)).create().startCommand(0, 1);
            BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED && tile.getQsTile().getState() == 2);
            tile.onClick();
            BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STOPPED && tile.getQsTile().getState() == 1);
            assertNotEquals(Boolean.TRUE, needsActivating(manager));
        }

        // BIG deactivated (as its deactivating screen does): its VPN profile needs activating again,
        // and the tile opens the app.
        manager.deactivate(app);
        assertEquals(Boolean.TRUE, needsActivating(manager));
        tile.onClick();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
