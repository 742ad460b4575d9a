package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UESControlStateManagerTest {
    private static UESAppStateListener recorder(List<String> events) {
        return new UESAppStateListener() {
            @Override public void onActivated() { events.add("activated"); }
            @Override public void onDeactivated(boolean force) { events.add("deactivated by server " + force); }
            @Override public void onNotActivated() { events.add("not activated"); }
        };
    }

    @Test
    public void listenersFollowActivationAndADeactivationPulledOnResume() throws Exception {
        System.loadLibrary("ues_app");
        File settings = File.createTempFile("settings", ".properties");
        Files.writeString(settings.toPath(), "ues.activation.accept=true\nues.server.command=deactivate\n");
        System.setProperty("stubs.settings", settings.getPath());
        UESMessageDataProxyInternal messages = new UESMessageDataProxyInternal();
        UESControlProxyInternal proxy = new UESControlProxyInternal();
        UESControlStateManager manager = new UESControlStateManager(messages);
        new UESLifecycleHandler(proxy, messages);
        List<String> events = new ArrayList<>();
        manager.registerListener(recorder(events));
        HashMap<String, String> info = new HashMap<>();
        info.put("entitlement.id", "com.garrobex.ues");
        info.put("app.container.dir", Files.createTempDirectory("ues").toString());
        proxy.initialize(info);
        HashMap<String, String> option = proxy.createActivationOption();
        option.put("auth.token", "token");
        option.put("device.id", "device-1");
        proxy.activate(option, status -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals(List.of("not activated", "activated", "deactivated by server true"), events);
        List<String> late = new ArrayList<>();
        manager.registerListener(recorder(late));
        assertEquals(List.of("not activated"), late);
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }
}
