package com.garrobex.ues.mtd.pillar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity;
import com.garrobex.ues.mtd.pillar.ui.ThreatDescriptionActivity;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettings;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity_MembersInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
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
@Config(application = MtdPillarTest.App.class)
public class MtdPillarTest {
    static {
        System.loadLibrary("ues_app");
    }

    /** The application with the activity injection the app graph gives the MTD screens. */
    public static class App extends Application implements GeneratedComponentManager<Object> {
        static MTDPillar pillar;
        private final Object activityComponent = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                GeneratedComponent.class, ActivityComponentBuilder.class, ActivityComponent.class, ActivityEntryPoint.class,
                MTDMainActivity_GeneratedInjector.class, SmsPermissionActivity_GeneratedInjector.class, BackgroundSettingsActivity_GeneratedInjector.class,
                SafeWifiPrimerActivity_GeneratedInjector.class, KnoxPermissionActivity_GeneratedInjector.class}, this::inject);
        private final Object component = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                type("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint"),
                GeneratedComponent.class, ActivityRetainedComponentBuilder.class, ActivityRetainedComponent.class, ActivityComponentBuilderEntryPoint.class}, this::inject);

        @Override
        public Object generatedComponent() {
            return component;
        }

        private static Class<?> type(String name) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private Object inject(Object component, Method method, Object[] args) {
            switch (method.getName()) {
                case "activityComponentBuilder":
                    return activityComponent;
                case "getHiltInternalFactoryFactory":
                    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
                case "injectMTDMainActivity":
                    MTDMainActivity main = (MTDMainActivity) args[0];
                    MTDMainActivity_MembersInjector.injectThreatStatusRepository(main, pillar.threatStatusRepository);
                    MTDMainActivity_MembersInjector.injectSmsScanner(main, pillar.smsScanner);
                    MTDMainActivity_MembersInjector.injectThreatListBuilder(main, new ThreatListBuilder(this));
                    MTDMainActivity_MembersInjector.injectFeatureManager(main, pillar.featureManager);
                    MTDMainActivity_MembersInjector.injectControlStateModel(main, pillar.mtdControlStateModel);
                    MTDMainActivity_MembersInjector.injectTaskExecutor(main, pillar.taskExecutor);
                    return null;
                case "injectBackgroundSettingsActivity":
                    BackgroundSettingsActivity background = (BackgroundSettingsActivity) args[0];
                    BackgroundSettingsActivity_MembersInjector.injectBackgroundSettings(background, new BackgroundSettings(pillar.featureManager));
                    BackgroundSettingsActivity_MembersInjector.injectFeatureManager(background, pillar.featureManager);
                    BackgroundSettingsActivity_MembersInjector.injectPlatformAdaptor(background, pillar.platformAdaptor);
                    return null;
                case "injectSmsPermissionActivity":
                    SmsPermissionActivity_MembersInjector.injectScanner((SmsPermissionActivity) args[0], pillar.smsScanner);
                    return null;
                case "injectSafeWifiPrimerActivity":
                    SafeWifiPrimerActivity_MembersInjector.injectFeatureManager((SafeWifiPrimerActivity) args[0], pillar.featureManager);
                    SafeWifiPrimerActivity_MembersInjector.injectSafeWifi((SafeWifiPrimerActivity) args[0], pillar.safeWifi);
                    return null;
                case "injectKnoxPermissionActivity":
                    KnoxPermissionActivity knox = (KnoxPermissionActivity) args[0];
                    KnoxPermissionActivity_MembersInjector.injectFeatureManager(knox, pillar.featureManager);
                    KnoxPermissionActivity_MembersInjector.injectKnoxAttestation(knox, pillar.knoxAttestation);
                    KnoxPermissionActivity_MembersInjector.injectKnoxLicenseHandler(knox, KnoxLicenseHandler.getInstance());
                    return null;
                default:
                    return component;
            }
        }
    }

    private final App app = (App) RuntimeEnvironment.getApplication();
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
        App.pillar = pillar;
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

    /** stubs/settings.properties with the given lines on top. */
    private static void settings(String lines) {
        try {
            File settings = File.createTempFile("settings", ".properties");
            Files.writeString(settings.toPath(), Files.readString(Paths.get("stubs/settings.properties")) + lines);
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
    public void highlightOpensTheThreatListDescriptionsAndBackgroundSettings() {
        developerOptions(1);
        enable();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceHealthWidget widget = (DeviceHealthWidget) pillar.getHighlights(activity).get(0);
        activity.setContentView(widget);
        waitFor(() -> "Threats detected".contentEquals(widget.getThreatDetectedView().getText()));

        widget.performClick();
        MTDMainActivity main = open(activity, MTDMainActivity.class);
        RecyclerView list = main.findViewById(R.id.threatList);
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(0).findViewById(R.id.threatEntry).performClick();
        waitFor(() -> labels(list).contains("Developer options are on") && labels(list).contains("No screen lock"));

        list.getChildAt(labels(list).indexOf("Developer options are on")).findViewById(R.id.actionButton).performClick();
        ThreatDescriptionActivity description = open(main, ThreatDescriptionActivity.class);
        assertEquals("Developer options are on", ((TextView) description.findViewById(R.id.titleText)).getText().toString());

        main.findViewById(R.id.allowLink).performClick();
        BackgroundSettingsActivity background = open(main, BackgroundSettingsActivity.class);
        background.findViewById(R.id.later_button).performClick();
        assertTrue(background.isFinishing());
        assertEquals(FeatureStatus.PENDING_ENABLED, pillar.featureManager.getFeatureStatus(FeatureType.BACKGROUND_APP_SETTINGS));
    }

    @Test
    public void smsPrimerEnablesMessageScanningWithThePermission() {
        enable();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] done = new boolean[1];
        pillar.smsScanner.showUI(activity, () -> {
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        SmsPermissionActivity primer = open(activity, SmsPermissionActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS);
        primer.findViewById(R.id.allow_button).performClick();
        assertTrue(primer.isFinishing() && done[0]);
        assertEquals(FeatureStatus.ENABLED, pillar.featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING));
    }

    @Test
    public void safeWifiPrimerEnablesTheCheckWithLocationAccess() {
        enable();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        pillar.safeWifi.showUI(activity, () -> kotlin.Unit.INSTANCE);
        SafeWifiPrimerActivity primer = open(activity, SafeWifiPrimerActivity.class);
        primer.findViewById(R.id.allow_button).performClick();
        assertEquals(FeatureStatus.ENABLED, pillar.featureManager.getFeatureStatus(FeatureType.SAFE_WIFI));
    }

    @Test
    public void knoxPrimerLeavesAttestationPendingWhenTheLicenceIsRefused() {
        enable();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        pillar.knoxAttestation.showUI(activity, () -> kotlin.Unit.INSTANCE);
        KnoxPermissionActivity primer = open(activity, KnoxPermissionActivity.class);
        KnoxLicenseHandler.getInstance().init(app, "licence-key");
        primer.findViewById(R.id.allow_button).performClick();
        View next = primer.findViewById(R.id.continue_button);
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        assertEquals(FeatureStatus.PENDING_ENABLED, pillar.featureManager.getFeatureStatus(FeatureType.KNOX_ATTESTATION));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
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
