/*
 * Background service that returns a fixed binder, moves its inherited handler onto a dedicated
 * thread and polls active sensors on request. onStartCommand looks up a sensor by the intent's id
 * and passes it to runCommand.
 */
package com.garrobex.security.mtd;

import app.dispatch.DebugLog;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import binder.MTDBinder;

import app.connectivity.Sensor;
import app.connectivity.SensorManager;
import app.connectivity.CollectorService;

import logging.Utils2;

public class MTDBackgroundService extends CollectorService {
    public static final int FLAG_NONE = 0;
    public final MTDBinder binder = new MTDBinder(this);

    @Override
    public final IBinder onBind(Intent intent) {
        DebugLog.log("MBS", "", 16);
        return this.binder;
    }

    @Override
    public final void onCreate() {
        onServiceCreate();
        Utils2.logThrowableLocation("DCSH", "", 16, new Throwable());
        HandlerThread bg = new HandlerThread("MTDBackgroundService.bg");
        bg.start();
        // Work posted to mainHandler now runs on the background thread, not the Android main
        // thread.
        this.mainHandler = new Handler(bg.getLooper());
        DebugLog.log("MBS", "", 16);
    }

    @Override
    public final void onDestroy() {
        Utils2.logThrowableLocation("MBS", "", 16, new Throwable());
        onServiceDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log("MBS", "", 16);
        // A sticky restart may deliver a null intent, so the action is read only when the intent
        // exists.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            Utils2.logThrowableLocation("DCSH", " ".concat(action), 16, new Throwable());
            if (action.equals("MTDBackgroundService.intent.action.SENSOR_POLLING")) {
                // A missing extra defaults to id 0, which is then looked up like any other id.
                int sensorId = intent.getIntExtra("SENSOR_ID", 0);
                Sensor sensor = (Sensor) SensorManager.activeSensors.get(sensorId);
                if (sensor != null) {
                    runCommand(sensor);
                }
            }
        }
        // 1 is START_STICKY, which asks Android to recreate the service after it is killed.
        return 1;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        DebugLog.log("MBS", "", 16);
        return super.onUnbind(intent);
    }
}
