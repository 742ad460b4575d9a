/*
 * Keeps two static maps keyed by sensor id. One holds the sensors registered with the manager; the
 * other holds the ones made active by updateSensor, which also applies their delay and period.
 * start records the bound service, marks the manager running and runs a SecurityScanTask over the
 * active sensors. It also posts a loop on the service's main handler that sends one polling intent
 * per active sensor id each second. stop unbinds the connection, may stop the background service
 * depending on the MTD policy, clears running and calls stop on each active sensor.
 */
package app.connectivity;

import app.dispatch.DebugLog;

import android.content.Context;
import android.content.Intent;

import com.garrobex.security.mtd.MTDBackgroundService;
import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.ndkproxy.util.DarkModeConfig;

import config.ConfigProvider;
import logging.Utils2;
import service.MtdServiceConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SensorManager {
    public static SensorManager instance;
    /**
     * Passed to unbindService in stop.
     */
    public MtdServiceConnection connection;
    public static boolean running;
    /**
     * Keyed by Integer id. A sensor must be in registeredSensors before updateSensor can make it
     * active.
     */
    public static final HashMap activeSensors = new HashMap();
    public static final HashMap registeredSensors = new HashMap();
    public MTDBackgroundService service;

    public static void stopSensor(SensorType sensorType) {
        // Removing the entry means later polling ticks send no intent for this id; the sensor's
        // own stop is not called here.
        BaseSensor baseSensor = (BaseSensor) activeSensors.get(Integer.valueOf(sensorType.id));
        if (baseSensor != null) {
            int id = baseSensor.id;
            activeSensors.remove(Integer.valueOf(id));
            Throwable th = new Throwable();
            Utils2.logThrowableLocation("DCSM", " " + sensorType.name(), 16, th);
        }
    }

    public static void updateSensor(SensorType sensorType, float delaySeconds, float periodSeconds) {
        Sensor sensor = (Sensor) registeredSensors.get(Integer.valueOf(sensorType.id));
        if (sensor != null) {
            sensor.setDelaySeconds(delaySeconds);
            sensor.setPeriodSeconds(periodSeconds);
            // Calling this again for an active sensor just replaces its entry after resetting its
            // delay and period.
            activeSensors.put(Integer.valueOf(((BaseSensor) sensor).id), sensor);
            Throwable th = new Throwable();
            Utils2.logThrowableLocation("DCSM", " " + sensorType.name(), 16, th);
        }
    }

    /**
     * Created on the first call and reused after that.
     */
    public static SensorManager getInstance() {
        if (instance == null) {
            instance = new SensorManager();
        }
        return instance;
    }

    public static boolean isRunning() {
        Throwable th = new Throwable();
        Utils2.logThrowableLocation("DCSM", running ? "true" : "false", 16, th);
        return running;
    }

    public static void registerSensor(BaseSensor baseSensor) {
        Throwable th = new Throwable();
        Utils2.logThrowableLocation("DCSM", " " + SensorType.fromId(baseSensor.id), 16, th);
        registeredSensors.put(Integer.valueOf(baseSensor.id), baseSensor);
    }

    /**
     * Runs once the background service is bound: the manager is running, the active sensors are
     * started there, and each is polled every second through the service's polling intent.
     */
    public final void start(MTDBackgroundService boundService) {
        this.service = boundService;
        running = true;
        DebugLog.log("DCSM", "", 16);
        new SecurityScanTask(activeSensors, true, boundService).execute();
        boundService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The loop ends once stop clears running or start binds a different service,
                // because the loop then stops posting itself again.
                if (!running || service != boundService) {
                    return;
                }
                // Works over a copy of the keys, so ids added or removed during this pass only
                // affect the next pass.
                for (Object id : activeSensors.keySet().toArray()) {
                    boundService.startService(new Intent(boundService, MTDBackgroundService.class)
                            .setAction("MTDBackgroundService.intent.action.SENSOR_POLLING")
                            .putExtra("SENSOR_ID", (Integer) id));
                }
                boundService.mainHandler.postDelayed(this, 1000L);
            }
        });
    }

    public final void stop(Context context) {
        if (running) {
            DebugLog.log("DCSM", "", 16);
            try {
                // If unbindService or the policy check throws, running stays true, but the sensors
                // below are still stopped.
                context.unbindService(this.connection);
                int flag = MTDBackgroundService.FLAG_NONE;
                Throwable th = new Throwable();
                Utils2.logThrowableLocation("MBS", "", 16, th);
                DarkModeConfig config = ConfigProvider.getInstance();
                MTDPolicy mtdPolicy = config.getMTDPolicy(false);
                // The service is stopped only when MTD is enabled, data collection or APK scanning
                // is on, and the container is not locked.
                if (config.isMTDEnabled() && (mtdPolicy.isDataCollectionEnabled() || mtdPolicy.isApkScanningEnabled()) && !config.isContainerLocked()) {
                    Throwable th2 = new Throwable();
                    Utils2.logThrowableLocation("MBS", "", 16, th2);
                    context.stopService(new Intent(context, (Class<?>) MTDBackgroundService.class));
                }
                running = false;
            } catch (Exception ignored) {
            }
            // Each sensor is stopped inside its own try, so one failing sensor does not keep the
            // others from stopping. The entries stay in activeSensors.
            for (Map.Entry entry : (Set<Map.Entry>) activeSensors.entrySet()) {
                try {
                    Sensor sensor = (Sensor) entry.getValue();
                    Throwable th3 = new Throwable();
                    Utils2.logThrowableLocation("DCSM", " " + SensorType.fromId(((BaseSensor) sensor).id), 16, th3);
                    sensor.stop(context);
                } catch (Exception e) {
                    Utils2.logStackTrace("DCSM", "", e);
                }
            }
        }
    }
}
