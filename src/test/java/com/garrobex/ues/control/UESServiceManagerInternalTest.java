package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.Looper;
import android.os.ResultReceiver;

import app.emoji.EmojiInitializer;

import com.garrobex.protect.ui.viewmodel.ServiceStateViewModel;
import com.garrobex.protect.ui.viewmodel.ServiceStateViewModel;
import com.garrobex.ues.control.pushmessage.FCMService;
import com.garrobex.ues.control.pushmessage.FCMService_MembersInjector;
import com.garrobex.ues.control.utility.TaskExecutor;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import messaging.MessageType;
import messaging.ServiceMessage;

import messaging.MessageType;
import messaging.ServiceMessage;

import services.ServiceName;
import services.ServiceRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UESServiceManagerInternalTest {
    private final FakePillar mtd = new FakePillar(ServiceName.MTD);
    private final FakePillar big = new FakePillar(ServiceName.BIG);
    private final UESControlProxyInternal proxy = new UESControlProxyInternal();
    private File settings;
    private ServiceRepository repository;

    private void settings(String enabled, String command) throws Exception {
        Files.writeString(settings.toPath(), "ues.eid.url=https://localhost:1/eid\nues.activation.accept=true\nues.tenant.id=t1\nues.token.scopes=UES:MTD.ReadWrite.Owned\n"
                + "ues.enabled.services=" + enabled + "\nues.server.command=" + command + "\n");
    }

    @Before
    public void activate() throws Exception {
        System.loadLibrary("ues_app");
        settings = File.createTempFile("settings", ".properties");
        System.setProperty("stubs.settings", settings.getPath());
        settings("com.garrobex.mtd", "");
        Application app = RuntimeEnvironment.getApplication();
        EmojiInitializer.getInstance().context = app;
        repository = new ServiceRepository();
        repository.getServices().addAll(List.of(mtd, big));
        TaskExecutor inline = FakePillar.INLINE;
        UESMessageDataProxyInternal messages = new UESMessageDataProxyInternal();
        new UESServiceManagerInternal(messages, proxy, repository, new UESMessagingProvider(new UESMessagingProviderProxyInternal()), inline);
        HashMap<String, String> info = new HashMap<>();
        info.put("entitlement.id", "com.garrobex.ues");
        info.put("app.supported.services", String.join(",", repository.getSupportedServices()));
        info.put("app.container.dir", Files.createTempDirectory("ues").toString());
        proxy.initialize(info);
        HashMap<String, String> option = proxy.createActivationOption();
        option.put("auth.token", "token");
        option.put("device.id", "device-1");
        proxy.activate(option, status -> Unit.INSTANCE);
    }

    @Test
    public void enablesTheConfiguredPillarsAndFollowsServerUpdates() throws Exception {
        assertEquals(List.of("enable"), mtd.events);
        assertEquals(List.of(), big.events);
        settings("big.garrobex.com", "update.services");
        proxy.requestServerCommands();
        assertEquals(List.of("enable", "disable"), mtd.events);
        assertEquals(List.of("enable"), big.events);
    }

    @Test
    public void pillarsMessageReachesTheApp() throws Exception {
        ServiceStateViewModel viewModel = new ServiceStateViewModel();
        viewModel.uesServiceRepository = repository;
        mtd.messaging.register(ServiceName.APP, viewModel.getMessageListener());
        mtd.messaging.sendMessage(ServiceName.APP, new ServiceMessage(ServiceName.MTD, MessageType.REQUIRE_UI_TIME, ""));
        for (int i = 0; i < 100 && viewModel.isBusy().getValue() != Boolean.TRUE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, viewModel.isBusy().getValue());
    }

    @Test
    public void enabledPillarGetsItsConfigurationAndTokens() {
        assertEquals("device-1", mtd.dataProvider.requestConfiguration("com.garrobex.mtd").getDeviceId());
        assertNull(mtd.dataProvider.requestConfiguration("big.garrobex.com"));
        List<String> answers = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override protected void onReceiveResult(int code, Bundle data) {
                answers.add(code + (data == null ? "" : " " + new String(data.getCharArray("jwt.token")).isEmpty()));
            }
        };
        mtd.dataProvider.requestToken("UES:MTD.ReadWrite.Owned", false, 300, receiver);
        mtd.dataProvider.requestToken("BIG:Registration.ReadWrite", false, 300, receiver);
        assertEquals(List.of("0 false", "1"), answers);
    }

    @Test
    public void pushMessageReachesItsService() {
        FCMService service = new FCMService();
        FCMService_MembersInjector.injectMessageProxy(service, new UESMessageDataProxyInternal());
        Bundle data = new Bundle();
        data.putString("serviceId", "com.garrobex.mtd");
        data.putString("payload", "{\"scan\":true}");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(List.of("enable", "ENS_PUSH {\"scan\":true}"), mtd.events);
        Bundle incomplete = new Bundle();
        incomplete.putString("serviceId", "com.garrobex.mtd");
        service.onMessageReceived(new RemoteMessage(incomplete));
        assertEquals(2, mtd.events.size());
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }
}
