package com.garrobex.ues.mtd.pillar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.emoji.EmojiInitializer;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.garrobex.ues.control.UESControlProxyInternal;
import com.garrobex.ues.control.UESMessageDataProxyInternal;
import com.garrobex.ues.control.UESServiceManagerInternal;
import com.garrobex.ues.mtd.pillar.control.MtdControl;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.knox.KnoxAttestation;
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel;
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport;
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.notification.FeatureStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.notification.NotificationManager;
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHelper;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;
import com.garrobex.ues.mtd.pillar.platform.ThreatStatusAdaptor;
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifi;
import com.garrobex.ues.mtd.pillar.smsscanner.ContentChecker;
import com.garrobex.ues.mtd.pillar.smsscanner.ContentProviderManager;
import com.garrobex.ues.mtd.pillar.smsscanner.ScannerDb;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;
import com.garrobex.ues.mtd.pillar.system.SystemStateProvider;
import com.garrobex.ues.mtd.pillar.ui.DeviceHealthWidget;
import com.garrobex.ues.mtd.pillar.ui.widget.AbstractThreat;
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutorInternal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import messaging.MessageBroker;
import messaging.MessageHandler;
import messaging.ServiceMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import services.ServiceName;
import services.ServiceRepository;

/**
 * The MTD pillar joined as app/component/ProviderFactory builds it (cases 18 to 39), enabled with
 * the tenant's configuration, over the native stand-in and the device state Robolectric holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtdPillarTest {
    static {
        System.loadLibrary("ues_app");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final MTDPillar pillar = new MTDPillar();
    private final UESControlProxyInternal proxy = new UESControlProxyInternal();

    @Before
    public void build() {
        FeatureManager features = new FeatureManager();
        PlatformAdaptor platform = new PlatformAdaptor(app);
        TaskExecutorInternal executor = new TaskExecutorInternal();
        pillar.mtdControl = new MtdControl();
        pillar.smsScanner = new SmsScanner(app, new ContentChecker(), features, new ContentProviderManager(app), new ScannerDb(app), pillar.mtdControl);
        pillar.smsScanner.setTaskExecutor(executor);
        pillar.threatStatusRepository = new ThreatStatusRepository(app, pillar.smsScanner, new ThreatStatusAdaptor(platform, features));
        pillar.notificationManager = new NotificationManager(app);
        pillar.featureManager = features;
        pillar.platformAdaptor = platform;
        pillar.taskExecutor = executor;
        pillar.safeWifi = new SafeWifi(features, platform);
        pillar.knoxAttestation = new KnoxAttestation(features);
        pillar.mtdControlStateModel = new MtdControlStateModel();
        pillar.systemStateProvider = new SystemStateProvider(app);
        pillar.threatStatusNotificationHandler = new ThreatStatusNotificationHandler(app, pillar.threatStatusRepository,
                pillar.notificationManager, executor, new ThreatStatusNotificationHelper());
        pillar.featureStatusNotificationHandler = new FeatureStatusNotificationHandler(app, features, pillar.notificationManager, broker);
    }

    /** The tenant's services as the UES server configures them; the pillar is enabled by UES control. */
    private void enable() {
        settings("ues.enabled.services=com.garrobex.mtd\n");
        EmojiInitializer.getInstance().context = app;
        ServiceRepository repository = new ServiceRepository();
        repository.getServices().add(pillar);
        new UESServiceManagerInternal(new UESMessageDataProxyInternal(), proxy, repository, broker, new com.garrobex.ues.control.utility.TaskExecutorInternal());
        HashMap<String, String> info = new HashMap<>();
        info.put("entitlement.id", "com.garrobex.ues");
        info.put("app.supported.services", String.join(",", repository.getSupportedServices()));
        info.put("app.container.dir", app.getFilesDir().getPath());
        proxy.initialize(info);
        HashMap<String, String> option = proxy.createActivationOption();
        option.put("auth.token", "token");
        option.put("device.id", "device-1");
        proxy.activate(option, status -> kotlin.Unit.INSTANCE);
        waitFor(pillar::getInitialized);
    }

    /** stubs/settings.properties with the given lines on top, and the MTD server's address. */
    private static void settings(String lines) {
        try {
            File settings = File.createTempFile("settings", ".properties");
            Files.writeString(settings.toPath(), Files.readString(Paths.get("stubs/settings.properties"))
                    + "ues.service.info.com.garrobex.mtd={\"serverUrl\":\"https://localhost:8443/mtd\"}\n" + lines);
            System.setProperty("stubs.settings", settings.getPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }

    @Test
    public void uesControlStartsAndStopsThePillar() {
        enable();
        settings("ues.enabled.services=big.garrobex.com\nues.server.command=update.services\n");
        proxy.requestServerCommands();
        waitFor(() -> !pillar.getInitialized());
    }

    @Test
    public void highlightAndThreatListShowTheDeviceState() {
        developerOptions(1);
        enable();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceHealthWidget widget = (DeviceHealthWidget) pillar.getHighlights(activity).get(0);
        activity.setContentView(widget);
        waitFor(() -> "Threats detected".contentEquals(widget.getThreatDetectedView().getText()));

        ThreatStatusReport report = pillar.threatStatusRepository.getThreatStatusReport$security(ThreatStatusType.ALL);
        List<String> labels = new ArrayList<>();
        for (AbstractThreat category : new ThreatListBuilder(app).build(report)) {
            for (AbstractThreat threat : category.getSubThreats()) labels.add(threat.getLabel());
        }
        assertTrue(labels.toString(), labels.contains("Developer options are on"));
        assertTrue(labels.toString(), labels.contains("No screen lock"));
    }

    @Test
    public void turningOnDeveloperOptionsRaisesTheThreatNotification() {
        developerOptions(0);
        enable();
        sleep(500);
        developerOptions(1);
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(2) != null);
    }

    @Test
    public void smsWithAMaliciousLinkIsFound() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS);
        Robolectric.setupContentProvider(Inbox.class, "sms");
        enable();
        pillar.smsScanner.processPermissionResponse(FeatureStatus.ENABLED, true);
        waitFor(() -> !pillar.smsScanner.getMalwareMessageData().getSenderTimestamps().isEmpty());
        assertEquals("+15550100", pillar.smsScanner.getMalwareMessageData().getSenderTimestamps().get(0).getFirst());
    }

    @Test
    public void knoxLicenceIsRefused() {
        KnoxLicenseHandler handler = KnoxLicenseHandler.getInstance();
        handler.init(app, "licence-key");
        Boolean[] result = new Boolean[1];
        handler.activateLicense(activated -> {
            result[0] = activated;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> result[0] != null);
        assertFalse(result[0]);
        assertFalse(handler.isActivated());
    }

    private final MessageBroker broker = new MessageBroker() {
        @Override
        public void register(ServiceName service, MessageHandler handler) {
        }

        @Override
        public void unregister(ServiceName service, MessageHandler handler) {
        }

        @Override
        public void sendMessage(ServiceName target, ServiceMessage message) {
        }
    };

    private void developerOptions(int on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, on);
    }

    /** Runs the main looper until the condition holds, while the pillar's worker threads run. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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
