package com.garrobex.ues.emm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager;
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.GetConfigRequestState;
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.MSALAuthState;
import com.garrobex.emmdeviceinfolib.MSBrokeredAuthActivity;
import com.garrobex.emmdeviceinfolib.MSALHelpScreen;
import com.garrobex.emmdeviceinfolib.NotificationPermissionActivity;
import com.garrobex.emmdeviceinfolib.utils.StorageUtils;
import com.garrobex.ues.emm.service.ui.MSALActivity;
import com.garrobex.ues.service.ServiceConfiguration;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import app.emoji.EmojiInitializer;
import com.garrobex.ues.control.UESControlProxyInternal;
import com.garrobex.ues.control.UESMessageDataProxyInternal;
import com.garrobex.ues.control.UESMessagingProvider;
import com.garrobex.ues.control.UESMessagingProviderProxyInternal;
import com.garrobex.ues.control.UESServiceManagerInternal;
import com.garrobex.ues.control.utility.TaskExecutorInternal;
import java.util.HashMap;
import messaging.MessageBroker;
import kotlin.Unit;
import messaging.MessageHandler;
import messaging.MessageType;
import messaging.ServiceMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import services.DataProvider;
import services.ServiceName;
import services.ServiceRepository;

/** EMM from its enabling by the service manager: configuration fetched and the device's posted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmmServiceTest {
    static final String URL = "http://localhost:8490/emm";
    final List<ServiceMessage> sent = new ArrayList<>();
    String scope = "UES:EMM.ReadWrite.Owned";

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("ues_app");
        settings("UEM:MDM");
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is signed: MSAL's broker redirect URI carries the signature hash.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3, 4})});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder().build()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("stubs.settings");
        onServiceThread(EMMDeviceInfoManager.Companion::disable);
    }

    /** The service manager enables and disables services on its task thread. */
    static void onServiceThread(Runnable task) throws Exception {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    static void settings(String connectors) throws Exception {
        File file = new File("target/emm-settings.properties");
        Files.writeString(file.toPath(), "ues.activation.accept=true\nues.token.scopes=UES:EMM.ReadWrite.Owned\n"
                + "ues.enabled.services=com.garrobex.ecs.emm\nues.service.info.com.garrobex.ecs.emm={\"url\":\"" + URL + "\"}\n"
                + "emm.server.url=" + URL + "\nemm.token.scope=UES:EMM.ReadWrite.Owned\n"
                + "ues.tenant.id=tenant-1\nemm.connectors=" + connectors + "\nemm.intune.client.id=client-1\n"
                + "emm.intune.authority=https://127.0.0.1:8444\n");
        System.setProperty("stubs.settings", file.getPath());
    }

    /** The UES core as EMM sees it: its configuration, a token for the granted scope, messages. */
    EmmService enable(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> values = Map.of("getServiceInfo", "{\"url\":\"" + url + "\"}",
                "getTenantId", "tenant-1", "getDeviceId", "device-1");
        ServiceConfiguration configuration = (ServiceConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServiceConfiguration.class}, (proxy, method, args) -> values.get(method.getName()));
        DataProvider data = new DataProvider() {
            public ServiceConfiguration requestConfiguration(String serviceName) {
                return ServiceName.EMM.id.equals(serviceName) ? configuration : null;
            }

            public void requestToken(String requested, boolean forceCreate, int validitySeconds, ResultReceiver callback) {
                String claims = "{\"sub\":\"device-1\",\"tid\":\"tenant-1\",\"scp\":\"" + requested + "\",\"exp\":"
                        + (System.currentTimeMillis() / 1000 + validitySeconds) + "}";
                Bundle bundle = new Bundle();
                bundle.putCharArray("jwt.token", ("e30." + Base64.getUrlEncoder().encodeToString(
                        claims.getBytes(StandardCharsets.UTF_8)) + ".").toCharArray());
                callback.send(requested.equals(scope) ? 0 : 1, requested.equals(scope) ? bundle : null);
            }
        };
        MessageBroker broker = new MessageBroker() {
            public void register(ServiceName service, MessageHandler handler) {}

            public void unregister(ServiceName service, MessageHandler handler) {}

            public void sendMessage(ServiceName target, ServiceMessage message) {
                sent.add(message);
            }
        };
        EmmService service = new EmmService();
        onServiceThread(() -> service.enable(app, data, broker));
        return service;
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static Map<String, ?> posted() {
        Map<String, ?> configs = StorageUtils.Companion.getConfigs(RuntimeEnvironment.getApplication(), "AppRestrictions");
        return configs == null ? Map.of() : configs;
    }

    @Test
    public void intuneAsksForUiTimeAndHelpScreenSignInReportsTheUnreachableService() throws Exception {
        settings("INTUNE");
        EmmService service = enable(URL);
        await(() -> !sent.isEmpty());
        assertEquals(MessageType.REQUIRE_UI_TIME, sent.get(0).type);
        assertTrue(service.requireUITime());
        AppCompatActivity overview = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] done = {false};
        service.showUI(overview, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        ShadowActivity shadow = shadowOf(overview);
        Intent help = shadow.getNextStartedActivity();
        assertEquals(NotificationPermissionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MSALHelpScreen.class.getName(), help.getComponent().getClassName());
        MSALHelpScreen screen = Robolectric.buildActivity(MSALHelpScreen.class, help).setup().get();
        screen.findViewById(com.garrobex.emmdeviceinfolib.R.id.i_agree_button).performClick();
        await(() -> done[0]);
        assertTrue(done[0]);
        assertEquals(MSALAuthState.Error.INSTANCE,
                EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue());
    }

    @Test
    public void intuneActivationOpensTheBrokeredSignInWhichReportsTheUnreachableService() throws Exception {
        settings("INTUNE");
        EmmService service = enable(URL);
        await(() -> EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue() == GetConfigRequestState.Success.INSTANCE);
        Intent forwarded = new Intent().putExtra("intune_activation", true);
        Intent start = new Intent().setComponent(service.getActivityNameByIntent(forwarded)).putExtra(Intent.EXTRA_INTENT, forwarded);
        MSALActivity msal = Robolectric.buildActivity(MSALActivity.class, start).setup().get();
        Intent brokered = shadowOf(msal).getNextStartedActivityForResult().intent;
        MSBrokeredAuthActivity broker = Robolectric.buildActivity(MSBrokeredAuthActivity.class, brokered).setup().get();
        await(() -> shadowOf(broker).peekNextStartedActivity() != null);
        MSALHelpScreen help = Robolectric.buildActivity(MSALHelpScreen.class, shadowOf(broker).getNextStartedActivity()).setup().get();
        help.findViewById(com.garrobex.emmdeviceinfolib.R.id.i_agree_button).performClick();
        await(broker::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(broker).getResultCode());
        shadowOf(msal).receiveResult(brokered, Activity.RESULT_CANCELED, null);
        assertEquals(msal.getString(StringResourceIds.conditional_access_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(msal.isFinishing());
    }

    @Test
    public void bannerHighlightStartsTheSignInAndTheReminders() throws Exception {
        settings("INTUNE");
        EmmService service = enable(URL);
        await(() -> !sent.isEmpty());
        AppCompatActivity overview = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The help screen was agreed to earlier, so the banner offers the registration.
        StorageUtils.Companion.setHelpScreenShown(overview, "AppRestrictions");
        View banner = service.getHighlights(overview).get(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(com.garrobex.emmdeviceinfolib.R.id.registerBtn).performClick();
        await(() -> banner.getVisibility() == View.GONE);
        assertEquals(MSALAuthState.Error.INSTANCE, EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue());
        assertEquals(1, WorkManager.getInstance(overview).getWorkInfosForUniqueWork("EMM_UES_INTUNE_NOTIFICATION_WORKER").get().size());
    }

    @Test
    public void uesControlEnablesEmmWhichPostsTheDeviceConfiguration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EmojiInitializer.getInstance().context = app;
        ServiceRepository repository = new ServiceRepository();
        EmmService service = new EmmService();
        repository.getServices().add(service);
        UESControlProxyInternal proxy = new UESControlProxyInternal();
        new UESServiceManagerInternal(new UESMessageDataProxyInternal(), proxy, repository,
                new UESMessagingProvider(new UESMessagingProviderProxyInternal()), new TaskExecutorInternal());
        HashMap<String, String> info = new HashMap<>(Map.of("entitlement.id", "com.garrobex.ues",
                "app.supported.services", ServiceName.EMM.id, "app.container.dir", Files.createTempDirectory("ues").toString()));
        proxy.initialize(info);
        HashMap<String, String> option = proxy.createActivationOption();
        option.put("auth.token", "token");
        option.put("device.id", "device-1");
        proxy.activate(option, status -> Unit.INSTANCE);
        await(() -> !posted().isEmpty());
        assertTrue(service.getInitialized());
        assertEquals("android", posted().get("deviceType"));
    }

    @Test
    public void brokeredSignInWithoutIntuneEndsCancelled() throws Exception {
        enable(URL);
        await(() -> EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue() == GetConfigRequestState.Success.INSTANCE);
        Intent brokered = new Intent(RuntimeEnvironment.getApplication(), MSBrokeredAuthActivity.class);
        MSBrokeredAuthActivity broker = Robolectric.buildActivity(MSBrokeredAuthActivity.class, brokered).setup().get();
        await(broker::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(broker).getResultCode());
    }

    @Test
    public void enablePostsTheDeviceConfiguration() throws Exception {
        EmmService service = enable(URL);
        await(() -> !posted().isEmpty());
        assertTrue(service.getInitialized());
        assertEquals("android", posted().get("deviceType"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void managedUemConfigurationIsPostedAsReceived() throws Exception {
        Bundle restrictions = new Bundle();
        restrictions.putString("uemperimeterid", "perimeter-7");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        enable(URL);
        await(() -> posted().containsKey("uemPerimeterId"));
        assertEquals("perimeter-7", posted().get("uemPerimeterId"));
        assertEquals(null, posted().get("deviceType"));
    }

    @Test
    public void unreachableServerEndsTheConfigurationRequestInError() throws Exception {
        enable("http://localhost:9/emm");
        await(() -> EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue() == GetConfigRequestState.Error.INSTANCE);
        assertEquals(GetConfigRequestState.Error.INSTANCE, EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue());
        assertTrue(posted().isEmpty());
    }
}
