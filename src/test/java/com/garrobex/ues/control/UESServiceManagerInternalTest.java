package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.garrobex.emmdeviceinfolib.utils.StorageUtils;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;
import com.garrobex.ues.control.pushmessage.FCMService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import services.ServiceName;

/** UES control from the app's start: the tenant's service configuration, tokens and push messages. */
@RunWith(RobolectricTestRunner.class)
public class UESServiceManagerInternalTest {
    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void enablesTheListedPillarsOnlyAndFollowsServerUpdates() throws Exception {
        device.set("ues.enabled.services", ServiceName.EMM.id).activate();
        Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        assertTrue(app.emmService.getInitialized());
        assertFalse(app.mtdPillar.getInitialized());
        assertFalse(app.bigPillar.getInitialized());
        // EMM posts the device's configuration to its server.
        await(() -> StorageUtils.Companion.getConfigs(app, "AppRestrictions").containsKey("deviceType"));
        assertEquals("android", StorageUtils.Companion.getConfigs(app, "AppRestrictions").get("deviceType"));
        // The server drops EMM; the app pulls the command when it comes to the foreground again.
        device.set("ues.enabled.services", "").set("ues.server.command", "update.services");
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        await(() -> !app.emmService.getInitialized());
        assertFalse(app.emmService.getInitialized());
    }

    /** Activated again before the deactivation's work ran: that work runs, then the services come back. */
    @Test
    public void reactivationQueuedBehindTheDeactivationEnablesTheServicesAgain() throws Exception {
        device.set("ues.enabled.services", ServiceName.EMM.id).activate();
        UESServiceManagerInternal manager = (UESServiceManagerInternal) ((UESControlInternal) app.uesControl).getServiceManager$security();
        await(app.emmService::getInitialized);
        List<Boolean> updates = new CopyOnWriteArrayList<>();
        manager.addChangeListener(() -> updates.add(app.emmService.getInitialized()));
        HashMap<String, String> none = new HashMap<>();
        // The update queued first waits for the manager's lock, so the states below all arrive
        // before the deactivation's work runs.
        synchronized (manager) {
            manager.updateState(UESServiceState.UPDATING_SERVICES.getValue(), none);
            manager.updateState(UESAppState.DEACTIVATED.getValue(), none);
            manager.updateState(UESAppState.ACTIVATED.getValue(), none);
        }
        int services = app.serviceRepository.getServices().size();
        await(() -> updates.size() == 1 + 2 * services);
        assertTrue(app.emmService.getInitialized());
    }

    @Test
    public void enabledPillarGetsTokensOfGrantedScopesAndItsPushMessages() throws Exception {
        FakePillar ens = new FakePillar(ServiceName.ENS);
        app.serviceRepository.getServices().add(ens);
        device.set("ues.enabled.services", ServiceName.ENS.id).activate();
        await(() -> ens.dataProvider != null);
        assertEquals("device-1", ens.dataProvider.requestConfiguration(ServiceName.ENS.id).getDeviceId());
        assertNull(ens.dataProvider.requestConfiguration(ServiceName.MTD.id));
        List<String> answers = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override protected void onReceiveResult(int code, Bundle data) {
                answers.add(code + (data == null ? "" : " " + new String(data.getCharArray("jwt.token")).isEmpty()));
            }
        };
        ens.dataProvider.requestToken("UES:MTD.ReadWrite.Owned", false, 300, receiver);
        ens.dataProvider.requestToken("ENS:Unknown.Scope", false, 300, receiver);
        assertEquals(List.of("0 false", "1"), answers);

        FCMService push = Robolectric.buildService(FCMService.class).create().get();
        Bundle data = new Bundle();
        data.putString("serviceId", ServiceName.ENS.id);
        data.putString("payload", "{\"scan\":true}");
        push.onMessageReceived(new RemoteMessage(data));
        data.remove("payload");
        push.onMessageReceived(new RemoteMessage(data));
        await(() -> ens.events.size() > 1);
        assertEquals(List.of("enable", "ENS_PUSH {\"scan\":true}"), ens.events);
    }
}
