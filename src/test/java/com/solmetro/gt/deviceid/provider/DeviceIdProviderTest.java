package com.solmetro.gt.deviceid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.emoji.EmojiInitializer;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import consumer.DeviceIdConsumer;
import control.IdControlBase;
import deviceid.DeviceIdController;
import idservice.DeviceIdReceiverState;
import service.MtdServiceConnection;

/**
 * From the app's start, a sibling app bound to the device-id provider asks for the id: it gets the
 * stored one, or an empty answer while there is none (the provider then waits for the id
 * broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    /** The device-id control is one per process: later tests start without this test's one. */
    @After
    public void releaseControl() {
        IdControlBase.instance = null;
        DeviceIdReceiverState.receiverRegistered = false;
    }

    @Test
    public void providerAnswersBoundCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device.activate();
        Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        Intent command = new Intent("com.garrobex.bbd.intent.action.ACTION_ID_COMMAND").setClassName(app, GTDeviceIDProviderService.class.getName());
        DeviceIdConsumer consumer = new DeviceIdConsumer();
        BBDDeviceIDObject[] answer = new BBDDeviceIDObject[1];
        consumer.listener = id -> answer[0] = id;

        app.bindService(command, new MtdServiceConnection(consumer, 2), Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper();
        assertEquals("", answer[0].deviceId);
        assertEquals(-1000, answer[0].deviceType);
        assertTrue(DeviceIdReceiverState.receiverRegistered);

        app.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE).edit().putString("GT_DEVICE_ID", "device-7").commit();
        app.bindService(command, new MtdServiceConnection(consumer, 2), Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper();
        assertEquals("device-7", answer[0].deviceId);
        assertEquals(1001, answer[0].deviceType);
    }

    @Test
    public void controlCalculatesAndStoresAnIdWhenNoSiblingHasOne() throws Exception {
        System.loadLibrary("ues_app");
        Application app = RuntimeEnvironment.getApplication();
        EmojiInitializer.getInstance().context = app;
        DeviceIdReceiverState.receiverRegistered = false;  // no id broadcast awaited
        DeviceIdController control = new DeviceIdController();
        control.state = 3;  // searching: no sibling app provides an id here
        control.restart();
        for (int i = 0; i < 100 && control.state != 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, control.state);
        String stored = app.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE).getString("GT_DEVICE_ID", "");
        assertEquals(44, stored.length());  // 32 random bytes, Base64
    }
}
