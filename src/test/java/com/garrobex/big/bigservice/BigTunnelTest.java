package com.garrobex.big.bigservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.net.VpnService;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.garrobex.big.bigservice.notifications.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;

import com.garrobex.big.bigservice.core.CoreService;
import com.garrobex.big.core.DecodeLevel;
import com.garrobex.big.core.NetworkState;
import config.SettingsBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import bigutil.BigHostConfiguration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BigTunnelTest.ShadowVpnBuilder.class, BigTunnelTest.ShadowTunFd.class})
public class BigTunnelTest {
    /** The host's VPN interface: a pipe whose other end stands for the apps' traffic. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        static ParcelFileDescriptor apps;
        static int mtu;
        static final java.util.Set<String> allowed = new java.util.HashSet<>();
        @RealObject VpnService.Builder real;

        @Implementation
        protected VpnService.Builder setMtu(int mtu) {
            ShadowVpnBuilder.mtu = mtu;
            return real;
        }

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(java.net.InetAddress route, int prefixLength) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addAllowedApplication(String packageName) throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
            allowed.add(packageName);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            apps = pipe[1];
            return pipe[0];
        }
    }

    /** The descriptor number and its hand-over, as the platform gives them (the host fakes both). */
    @Implements(ParcelFileDescriptor.class)
    public static class ShadowTunFd extends org.robolectric.shadows.ShadowParcelFileDescriptor {
        @Implementation
        protected int getFd() {
            String path = ((File) ReflectionHelpers.getField(this, "origFile")).getAbsolutePath();
            for (File link : new File("/proc/self/fd").listFiles()) {
                try {
                    if (Files.readSymbolicLink(link.toPath()).toString().equals(path)) return Integer.parseInt(link.getName());
                } catch (IOException e) {
                    // Closed meanwhile.
                }
            }
            return -1;
        }

        @Implementation
        protected int detachFd() {
            return getFd();
        }
    }

    /** The sign-in token the UES control layer hands out. */
    static final AuthProvider SIGNED_IN = new AuthProvider() {
        @Override
        public Object fetchAuthToken(boolean forceRefresh, Continuation<? super AuthResult> continuation) {
            return new AuthResult(true, new AuthInfo("jwt", "user", "tenant", "endpoint", "https://localhost/big", "device"));
        }
    };

    Application app;
    File settings;
    BigInitializer big;
    ServiceManager manager;

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The VPN service start the app asks the system for. */
    static Intent vpnStart(Application app) throws InterruptedException {
        Intent[] start = new Intent[1];
        await(() -> {
            for (Intent i; start[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if ("action_start_service".equals(i.getAction())) start[0] = i;
            }
            return start[0] != null;
        });
        return start[0];
    }

    @Before
    public void startBig() throws IOException {
        settings = File.createTempFile("stubs", ".properties");
        Files.writeString(settings.toPath(), "big.policy.blocked.addresses=10.9.9.9\nbig.policy.name=No trackers\n");
        System.setProperty("stubs.settings", settings.getPath());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowVpnService.setPrepareResult(null);
        big = new BigInitializer(app, SIGNED_IN, BigHostConfiguration.createInitBuilder(app).build());
        manager = big.getServiceModule().serviceManager;
    }

    /** The user connects; the system starts the VPN service; the tunnel comes up. */
    void connect() throws Exception {
        ApplicationScopeKt.launchInApplicationScope((scope, continuation) -> manager.startVpn(app, null, (Continuation) continuation));
        Robolectric.buildService(BIGVpnService.class, vpnStart(app)).create().startCommand(0, 1);
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }

    /** What the servers decide from now on (a stubs.settings line). */
    void serverSets(String line) throws IOException {
        Files.writeString(settings.toPath(), line + "\n", StandardOpenOption.APPEND);
    }

    /** The device's active network reaches the internet over the given transport. */
    Network online(int transport) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        return connectivity.getActiveNetwork();
    }

    /** The tunnel comes up again: the system starts the VPN service once more. */
    void reconnected(ParcelFileDescriptor before) throws Exception {
        BIGVpnService.Companion.getInstance().onStartCommand(vpnStart(app), 0, 2);
        await(() -> ShadowVpnBuilder.apps != before && manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }

    /** The core's figures for the running tunnel. */
    String coreStats() {
        String[] stats = new String[1];
        ((CoreService) manager.coreConnector.createCore()).getCore().getStats(json -> stats[0] = json);
        return stats[0];
    }

    /** An app sends an IPv4/TCP packet to destination:443. */
    static void send(String destination) throws IOException {
        send(destination, 40);
    }

    static void send(String destination, int length) throws IOException {
        new FileOutputStream(ShadowVpnBuilder.apps.getFileDescriptor()).write(packet(destination, length));
    }

    static byte[] packet(String destination, int length) {
        byte[] packet = new byte[length];
        packet[0] = 0x45;
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        packet[9] = 6;
        System.arraycopy(new byte[] {10, 64, 0, 2}, 0, packet, 12, 4);
        String[] parts = destination.split("\\.");
        for (int i = 0; i < 4; i++) packet[16 + i] = (byte) Integer.parseInt(parts[i]);
        packet[22] = 1;
        packet[23] = (byte) 187;
        return packet;
    }

    @Test
    public void alwaysOnStartRegistersAgain() throws Exception {
        Network network = online(NetworkCapabilities.TRANSPORT_WIFI);
        BIGVpnService service = Robolectric.buildService(BIGVpnService.class, new Intent("android.net.VpnService"))
                .create().startCommand(0, 1).get();
        assertTrue(service.isAlwaysOnMode());

        service.getConnectivityCallback().onCapabilitiesChanged(network,
                app.getSystemService(ConnectivityManager.class).getNetworkCapabilities(network));
        Robolectric.buildService(BIGVpnService.class, vpnStart(app)).create().startCommand(0, 1);
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }

    @Test
    public void deactivationStopsTheVpnAndClearsMutes() throws Exception {
        connect();
        NotificationHelper notifications = big.getServiceModule().notificationHelper;
        notifications.muteDestination("No trackers||10.9.9.9", 3600000L, null);
        BIGVpnService service = BIGVpnService.Companion.getInstance();

        manager.deactivate(app);
        assertTrue(notifications.mutedDestinations.isEmpty());
        await(() -> service.serviceState.getValue() == VpnServiceState.SERVICE_DESTROYED
                && manager.tunnelController.stateFlow.getValue() == ServiceState.STOPPED);
    }

    @Test
    public void disconnectWhileRegisteringCancelsTheRegistration() throws Exception {
        ApplicationScopeKt.launchInApplicationScope((scope, continuation) -> manager.startVpn(app, null, (Continuation) continuation));
        BIGVpnService service = Robolectric.buildService(BIGVpnService.class, vpnStart(app)).create().startCommand(0, 1).get();
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.REGISTERING);
        manager.disableTunnel();
        // The core's answer comes 50 ms later: the tunnel must not come up after all.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkState.STOPPED, service.getNetworkState());
    }

    @Test
    public void restartRequestStartsTheTunnel() throws Exception {
        RestartManager.startListeners.retainAll(java.util.List.of(big.getListener())); // earlier tests' BIGs
        RestartManager.requestRestart();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Robolectric.buildService(BIGVpnService.class, vpnStart(app)).create().startCommand(0, 1);
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }

    @Test
    public void networkChangeRegistersAgain() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCallbacksEnabled(true);
        connect();
        ParcelFileDescriptor first = ShadowVpnBuilder.apps;
        // The device is on mobile data, then joins a Wi-Fi network.
        online(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(Looper.getMainLooper()).idle();
        online(NetworkCapabilities.TRANSPORT_WIFI);
        reconnected(first);
    }

    @Test
    public void mtuReportedByTheCoreRebuildsTheTunnel() throws Exception {
        serverSets("big.gateway.path.mtu=1280");
        connect();
        send("192.0.2.1");
        await(() -> coreStats().contains("\"txBytes\":40"));
        send("192.0.2.1", 1400);
        await(() -> ShadowVpnBuilder.mtu == 1280);
        // The core's network goes on over the new interface: its count is not reset.
        send("192.0.2.1");
        await(() -> coreStats().contains("\"txBytes\":80"));
    }

    /** The developer arms packet diagnostics for the given time. */
    void diagnosticsFor(long millis) {
        SettingsBuilder diagnostics = new SettingsBuilder(manager.getSettings());
        diagnostics.decodeLevel = DecodeLevel.SUMMARY;
        diagnostics.decodeExpiry = Instant.now().plusMillis(millis);
        manager.applySettings(diagnostics.build());
    }

    @Test
    public void packetDecodingEndsWithItsWindow() throws Exception {
        diagnosticsFor(2000);
        connect();
        assertTrue(coreStats().contains("\"decode\":\"SUMMARY\""));
        await(() -> coreStats().contains("\"decode\":\"NONE\""));
    }

    @Test
    public void disconnectDropsTheRestartAtTheDecodeWindowsEnd() throws Exception {
        diagnosticsFor(1000);
        connect();
        manager.disableTunnel();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(40);
        }
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals("action_start_service", start.getAction());
        }
        assertEquals(ServiceState.STOPPED, manager.tunnelController.stateFlow.getValue());
    }

    @Test
    public void installedAppJoinsTheTunnel() throws Exception {
        serverSets("big.policy.include.apps=com.example.chat");
        connect();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        await(() -> ShadowVpnBuilder.allowed.contains("com.example.chat"));
    }

    /** The server ends the session while the tunnel carries traffic; the tunnel comes up again. */
    void coreStopsByItselfAndRegistersAgain() throws Exception {
        online(NetworkCapabilities.TRANSPORT_WIFI);
        connect();
        ParcelFileDescriptor first = ShadowVpnBuilder.apps;
        serverSets("big.gateway.session.ended=true");
        send("192.0.2.1");
        reconnected(first);
    }

    @Test
    public void coreStoppingByItselfRegistersAgain() throws Exception {
        coreStopsByItselfAndRegistersAgain();
    }

    @Test
    public void coreStoppingInADecodeWindowRegistersAgain() throws Exception {
        diagnosticsFor(600000);
        coreStopsByItselfAndRegistersAgain();
    }

    @Test
    public void ownTunnelsNetworkLeavesTheTunnelUp() throws Exception {
        Network wifi = online(NetworkCapabilities.TRANSPORT_WIFI);
        connect();
        BIGVpnService service = BIGVpnService.Companion.getInstance();
        ConnectivityMonitor monitor = service.getConnectivityCallback();
        monitor.onAvailable(wifi);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        monitor.onCapabilitiesChanged(ShadowNetwork.newInstance(99), vpn);
        monitor.onCapabilitiesChanged(wifi, app.getSystemService(ConnectivityManager.class).getNetworkCapabilities(wifi));
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(40);
        }
        assertEquals(VpnServiceState.TUNNEL_READY, service.serviceState.getValue());
    }

    @Test
    public void blockedPacketsBackToBackAreEachNotified() throws Exception {
        serverSets("big.policy.blocked.addresses=10.9.9.9,10.9.9.10");
        connect();
        // An app's two packets reach the tun descriptor in one go.
        java.io.ByteArrayOutputStream both = new java.io.ByteArrayOutputStream();
        both.write(packet("10.9.9.9", 40));
        both.write(packet("10.9.9.10", 40));
        new FileOutputStream(ShadowVpnBuilder.apps.getFileDescriptor()).write(both.toByteArray());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "blocked".equals(n.getGroup()) && (n.flags & android.app.Notification.FLAG_GROUP_SUMMARY) == 0).count() == 2);
    }

    @Test
    public void tunnelLostUnaskedNotifiesTheUser() throws Exception {
        connect();
        BIGVpnService.Companion.getInstance().onRevoke();
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STOPPED);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(app.getString(R.string.big_notification_disconnected),
                shadowOf(notifications).getNotification(20000).extras.getString("android.title"));
    }
}
