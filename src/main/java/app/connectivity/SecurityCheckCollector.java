/*
 * Schedules binding of MTDBackgroundService for the shared SensorManager. The worker from
 * createHandle() creates a fresh service connection, stores it on the manager and binds with
 * BIND_AUTO_CREATE; start() only logs.
 */
package app.connectivity;

import app.dispatch.DebugLog;
import android.content.Context;
import android.content.Intent;

import app.emoji.EmojiInitializer;
import com.garrobex.security.mtd.MTDBackgroundService;
import logging.Utils2;
import service.MtdServiceConnection;
import work.Worker;

public final class SecurityCheckCollector extends BaseTask {
    public static final int defaultVersion;

    static {
        defaultVersion = 0;
    }

    @Override
    public final Worker createHandle() {
        // Binds the background service for the sensor manager, which starts the sensors once it is
        // connected.
        return context -> {
            Utils2.logThrowableLocation("DCSDCW", "", 16, new Throwable());
            Context appContext = EmojiInitializer.getInstance().context;
            SensorManager manager = SensorManager.getInstance();
            // Replaces any earlier connection on the manager before binding, so the manager holds
            // the connection used for this bind.
            manager.connection = new MtdServiceConnection(manager, 1);
            appContext.getApplicationContext().bindService(new Intent(appContext, MTDBackgroundService.class), manager.connection, Context.BIND_AUTO_CREATE);
        };
    }

    @Override
    public final void start() {
        DebugLog.log("DCSDCW", "",16);
    }

}
