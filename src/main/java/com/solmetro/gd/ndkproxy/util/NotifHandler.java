/*
 * Reacts to agent lifecycle and policy events. Three entry points pass the context stored in
 * EmojiInitializer to the shared Agent for an update. checkConfig reads the current MTD policy and
 * rebuilds the sensor set: it stops SensorManager if it is running, then handles each sensor in
 * turn. For each one it either lazily creates the singleton, registers it and pushes poll start
 * and interval from the policy, or it stops that sensor type. When MTD is disabled or the
 * container is locked, only the stop happens. After configuration, if SensorManager reports not
 * running, a SecurityCheckCollector run is done on the calling thread.
 */
package com.solmetro.gd.ndkproxy.util;

import android.content.Context;

import app.connectivity.ProcMountsSensor;
import app.connectivity.SensorType;
import app.connectivity.SensorManager;
import app.connectivity.DeviceInfoCollector;
import app.connectivity.PackageCollector;
import app.connectivity.BatteryCollector;
import app.connectivity.ThreadsCollector;
import app.connectivity.FileCollector;
import app.connectivity.SystemPropertiesCollector;
import app.connectivity.LibraryScanner;
import app.connectivity.LogcatScanner;
import app.connectivity.NetworkConnectivityMonitor;
import app.connectivity.CaCertificateCollector;
import app.connectivity.SecurityCheckCollector;
import app.emoji.EmojiInitializer;
import config.ConfigProvider;
import agent.Agent;
import agent.AgentHolder;

import com.garrobex.security.mtd.MTDScan;
import com.garrobex.security.mtd.datacollection.DynamicsIntegritySensor;
import com.garrobex.security.mtd.policy.MTDPolicy;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Utils2;

public class NotifHandler {

    /**
     * Logs the call site under the MA tag and has the shared Agent update with the context held by
     * EmojiInitializer. That context is passed on whether or not it is null.
     */
    public void updateStatusByValues(Context context, int value1, int value2)
    {
        int agentFlags = Agent.flags;
        Agent agent = AgentHolder.INSTANCE;
        Context notifContext = EmojiInitializer.getInstance().context;
        MTDScan.Type type = MTDScan.Type.typesByCode.get(value1);
        MTDScan.Status status = MTDScan.Status.statusByCode.get(value2);
        if (notifContext == null) {
            notifContext = EmojiInitializer.getInstance().context;
        }
        // A fresh Throwable is handed to the logger so the caller's stack location is recorded,
        // with the context's string form as the message.
        Utils2.logThrowableLocation("MA", "" + notifContext, 16, new Throwable());
        agent.update(notifContext);
    }

    /**
     * Follows the same flow as updateStatusByValues: log the call site, then update the shared
     * Agent with the EmojiInitializer context.
     */
    public void resume(Context context)
    {
        int agentFlags = Agent.flags;
        Agent agent = AgentHolder.INSTANCE;
        Context notifContext = EmojiInitializer.getInstance().context;
        if (notifContext == null) {
            notifContext = EmojiInitializer.getInstance().context;
        }
        Utils2.logThrowableLocation("MA", "" + notifContext, 16, new Throwable());
        agent.update(notifContext);
    }

    /**
     * Performs exactly the same steps as resume; this method adds no sleep-specific state.
     */
    public void sleep(Context context)
    {
        int agentFlags = Agent.flags;
        Agent agent = AgentHolder.INSTANCE;
        Context notifContext = EmojiInitializer.getInstance().context;
        if (notifContext == null) {
            notifContext = EmojiInitializer.getInstance().context;
        }
        Utils2.logThrowableLocation("MA", "" + notifContext, 16, new Throwable());
        agent.update(notifContext);
    }

    /**
     * Reconciles the registered sensors with the current policy. The config from ConfigProvider
     * and the policy it returns are both dereferenced without null checks, so both must be
     * non-null.
     */
    public void checkConfig(Context context)
    {
        int agentFlags = Agent.flags;
        Agent agent = AgentHolder.INSTANCE;
        Context notifContext = EmojiInitializer.getInstance().context;
        if (notifContext == null) {
            notifContext = EmojiInitializer.getInstance().context;
        }
        Utils2.logThrowableLocation("MA", "" + notifContext, 16, new Throwable());
        HashMap sensors = SensorManager.registeredSensors;
        Utils2.logThrowableLocation("DCSM", "", 16, new Throwable());
        SensorManager sensorManager = SensorManager.getInstance();
        DarkModeConfig config = ConfigProvider.getConfig();
        MTDPolicy policy = config.getMTDPolicy(true);
        // If MTD is disabled or the container is locked, the manager is stopped (if running) and
        // all registration below is skipped.
        if (!config.isMTDEnabled() || config.isContainerLocked()) {
            if (SensorManager.isRunning()) {
                sensorManager.stop(notifContext);
            }
        } else {
            // The manager is stopped before reconfiguring even when the policy is unchanged. The
            // running check at the end therefore starts from a stopped manager unless something in
            // between changes that state.
            if (SensorManager.isRunning()) {
                sensorManager.stop(notifContext);
            }

            DeviceInfoCollector deviceInfoCollector;
            // Several policies share this sensor. APK sideload or Safe WiFi alone enables it, even
            // when data collection is off, while data collection also needs its own analytics
            // identity flag. Example: sideload on and data collection off registers it; all three
            // off stops ANALYTICS_IDENTITY.
            if (policy.isApkSideloadEnabled() || policy.isSafeWiFiEnabled() ||
                    (policy.isDataCollectionEnabled() && policy.isDataCollectionAnalyticsIdentitySensorEnabled())) {
                // Errors while creating or registering this collector are logged under DCSM, and
                // the method continues with the next sensor.
                try {
                    // Lazy singleton: the collector is created once and reused on later calls,
                    // keeping whatever state it has gathered.
                    if (DeviceInfoCollector.instance == null) {
                        DeviceInfoCollector.instance = new DeviceInfoCollector();
                    }
                    deviceInfoCollector = DeviceInfoCollector.instance;
                    SensorManager.registerSensor(deviceInfoCollector);
                    float pollStart = policy.getDataCollectionAnalyticsIdentitySensorPollStart();
                    float pollInterval = policy.getDataCollectionAnalyticsIdentitySensorPollInterval();
                    // In every block, registration comes before updateSensor, so the type being
                    // scheduled already has a registered collector.
                    SensorManager.updateSensor(SensorType.ANALYTICS_IDENTITY, pollStart, pollInterval);
                } catch (Exception e) {
                    Utils2.logStackTrace("DCSM", "", e);
                }
            } else {
                SensorManager.stopSensor(SensorType.ANALYTICS_IDENTITY);
            }

            PackageCollector packageCollector;
            // Sideload or APK scanning enables the applications sensor regardless of data
            // collection. Unlike the identity block, this block has no try/catch, so an exception
            // here leaves checkConfig before the remaining sensors are configured.
            if (policy.isApkSideloadEnabled() || policy.isApkScanningEnabled() ||
                    (policy.isDataCollectionEnabled() && policy.isDataCollectionAppsSensorEnabled())) {
                if (PackageCollector.INSTANCE == null) {
                    PackageCollector.INSTANCE = new PackageCollector();
                }
                packageCollector = PackageCollector.INSTANCE;
                SensorManager.registerSensor(packageCollector);
                float pollStart = policy.getDataCollectionAppsSensorPollStart();
                float pollInterval = policy.getDataCollectionAppsSensorPollInterval();
                SensorManager.updateSensor(SensorType.APPLICATIONS_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.APPLICATIONS_SENSOR);
            }

            BatteryCollector batteryCollector;
            // The battery, threads, properties and libraries sensors each depend only on data
            // collection plus their own flag. Each has a single SensorType to update or stop.
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionBatterySensorEnabled()) {
                if (BatteryCollector.INSTANCE == null) {
                    BatteryCollector.INSTANCE = new BatteryCollector();
                }
                batteryCollector = BatteryCollector.INSTANCE;
                SensorManager.registerSensor(batteryCollector);
                float pollStart = policy.getDataCollectionBatterySensorPollStart();
                float pollInterval = policy.getDataCollectionBatterySensorPollInterval();
                SensorManager.updateSensor(SensorType.BATTERY_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.BATTERY_SENSOR);
            }

            ThreadsCollector threadsCollector;
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionThreadsSensorEnabled()) {
                // These fields are set only when the instance is first created; a reused instance
                // keeps its current snapshot and thread maps.
                if (ThreadsCollector.INSTANCE == null) {
                    ThreadsCollector newThreadsCollector = new ThreadsCollector();
                    newThreadsCollector.id = 11;
                    newThreadsCollector.snapshot = "";
                    newThreadsCollector.lastSnapshot = "";
                    newThreadsCollector.threads = new HashMap<>();
                    newThreadsCollector.threadMap = new HashMap<>();
                    ThreadsCollector.INSTANCE = newThreadsCollector;
                }
                threadsCollector = ThreadsCollector.INSTANCE;
                SensorManager.registerSensor(threadsCollector);
                float pollStart = policy.getDataCollectionThreadsSensorPollStart();
                float pollInterval = policy.getDataCollectionThreadsSensorPollInterval();
                SensorManager.updateSensor(SensorType.THREADS_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.THREADS_SENSOR);
            }

            FileCollector fileCollector;
            // One files flag controls three sensors: files, proc mounts and logcat are registered
            // together and stopped together in the else branch.
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionFilesSensorEnabled()) {
                if (FileCollector.instance == null) {
                    FileCollector.instance = new FileCollector();
                }
                fileCollector = FileCollector.instance;
                SensorManager.registerSensor(fileCollector);

                ProcMountsSensor procMountsSensor;
                // ProcMountsSensor and LogcatScanner get empty strings and zero-length arrays as
                // their starting state, and only on first creation.
                if (ProcMountsSensor.instance == null) {
                    ProcMountsSensor newProcMountsSensor = new ProcMountsSensor();
                    newProcMountsSensor.id = 9;
                    newProcMountsSensor.mountsText = "";
                    newProcMountsSensor.lastMounts = "";
                    newProcMountsSensor.currentLines = new String[0];
                    newProcMountsSensor.lines = new String[0];
                    ProcMountsSensor.instance = newProcMountsSensor;
                }
                procMountsSensor = ProcMountsSensor.instance;
                SensorManager.registerSensor(procMountsSensor);

                LogcatScanner logcatScanner;
                if (LogcatScanner.instance == null) {
                    LogcatScanner newLogcatScanner = new LogcatScanner();
                    newLogcatScanner.id = 8;
                    newLogcatScanner.logs = new String[0];
                    newLogcatScanner.systemLogs = new String[0];
                    newLogcatScanner.lastTimestamp = "";
                    LogcatScanner.instance = newLogcatScanner;
                }
                logcatScanner = LogcatScanner.instance;
                SensorManager.registerSensor(logcatScanner);

                float pollStart = policy.getDataCollectionFilesSensorPollStart();
                float pollInterval = policy.getDataCollectionFilesSensorPollInterval();

                // FILES_SENSOR and PROC_DATA_SENSOR share the files poll start and interval.
                SensorManager.updateSensor(SensorType.FILES_SENSOR, pollStart, pollInterval);
                SensorManager.updateSensor(SensorType.PROC_DATA_SENSOR, pollStart, pollInterval);

                // LOGS_SENSOR takes the applications sensor timing, not the files timing. Changing
                // the apps poll settings therefore also reschedules log collection.
                pollStart = policy.getDataCollectionAppsSensorPollStart();
                pollInterval = policy.getDataCollectionAppsSensorPollInterval();
                SensorManager.updateSensor(SensorType.LOGS_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.FILES_SENSOR);
                SensorManager.stopSensor(SensorType.PROC_DATA_SENSOR);
                SensorManager.stopSensor(SensorType.LOGS_SENSOR);
            }

            SystemPropertiesCollector systemPropertiesCollector;
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionPropertiesSensorEnabled()) {
                if (SystemPropertiesCollector.INSTANCE == null) {
                    SystemPropertiesCollector.INSTANCE = new SystemPropertiesCollector();
                }
                systemPropertiesCollector = SystemPropertiesCollector.INSTANCE;
                SensorManager.registerSensor(systemPropertiesCollector);
                float pollStart = policy.getDataCollectionPropertiesSensorPollStart();
                float pollInterval = policy.getDataCollectionPropertiesSensorPollInterval();
                SensorManager.updateSensor(SensorType.SYSTEM_PROPERTIES_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.SYSTEM_PROPERTIES_SENSOR);
            }

            LibraryScanner libraryScanner;
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionLibrariesSensorEnabled()) {
                if (LibraryScanner.instance == null) {
                    LibraryScanner newLibraryScanner = new LibraryScanner();
                    newLibraryScanner.id = 10;
                    newLibraryScanner.currentMapsSnapshot = "";
                    newLibraryScanner.lastMapsSnapshot = "";
                    newLibraryScanner.libraryMap = new HashMap<>();
                    newLibraryScanner.reportedLibraries = new HashMap<>();
                    LibraryScanner.instance = newLibraryScanner;
                }
                libraryScanner = LibraryScanner.instance;
                SensorManager.registerSensor(libraryScanner);
                float pollStart = policy.getDataCollectionLibrariesSensorPollStart();
                float pollInterval = policy.getDataCollectionLibrariesSensorPollInterval();
                SensorManager.updateSensor(SensorType.LIBRARIES_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.LIBRARIES_SENSOR);
            }

            // The networking sensor runs when either group holds. The first group is MiTM
            // detection or Safe WiFi; the second is data collection with its networking flag, or
            // APK scanning. Timings always come from the data collection networking getters, even
            // when only MiTM detection turned the sensor on.
            boolean networkConditions =
                    policy.isMiTMDetectionEnabled() || policy.isSafeWiFiEnabled();
            boolean apkNetworkConditions =
                    (policy.isDataCollectionEnabled() && policy.isDataCollectionNetworkingSensorEnabled()) ||
                            policy.isApkScanningEnabled();

            NetworkConnectivityMonitor networkConnectivityMonitor;
            // Example: with data collection off, APK scanning on and MiTM off, networkConditions
            // is false and apkNetworkConditions is true, so the sensor is registered.
            if (networkConditions || apkNetworkConditions) {
                if (NetworkConnectivityMonitor.instance == null) {
                    NetworkConnectivityMonitor.instance = new NetworkConnectivityMonitor();
                }
                networkConnectivityMonitor = NetworkConnectivityMonitor.instance;
                SensorManager.registerSensor(networkConnectivityMonitor);
                float pollStart = policy.getDataCollectionNetworkingSensorPollStart();
                float pollInterval = policy.getDataCollectionNetworkingSensorPollInterval();
                SensorManager.updateSensor(SensorType.NETWORKING_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.NETWORKING_SENSOR);
            }

            CaCertificateCollector caCertificateCollector;
            // MiTM detection on its own starts the CA certificate sensor; data collection needs
            // its certificate flag as well.
            if (policy.isMiTMDetectionEnabled() ||
                    (policy.isDataCollectionEnabled() && policy.isDataCollectionCertificateSensorEnabled())) {
                if (CaCertificateCollector.instance == null) {
                    CaCertificateCollector newCaCertificateCollector = new CaCertificateCollector();
                    newCaCertificateCollector.id = 25;
                    newCaCertificateCollector.certificates = "";
                    newCaCertificateCollector.lastCertificates = "";
                    newCaCertificateCollector.certificateList = new ArrayList<>();
                    CaCertificateCollector.instance = newCaCertificateCollector;
                }
                caCertificateCollector = CaCertificateCollector.instance;
                SensorManager.registerSensor(caCertificateCollector);
                float pollStart = policy.getDataCollectionCertificateSensorPollStart();
                float pollInterval = policy.getDataCollectionCertificateSensorPollInterval();
                SensorManager.updateSensor(SensorType.CA_CERTIFICATES_SENSOR, pollStart, pollInterval);
            } else {
                SensorManager.stopSensor(SensorType.CA_CERTIFICATES_SENSOR);
            }

            DynamicsIntegritySensor dynamicsIntegritySensor;
            if (policy.isDataCollectionEnabled() && policy.isDataCollectionDeviceSecuritySensorEnabled()) {
                // As in the identity block, failures here are logged and do not stop the final
                // startup check.
                try {
                    if (DynamicsIntegritySensor.sharedInstance == null) {
                        DynamicsIntegritySensor.sharedInstance = new DynamicsIntegritySensor();
                    }
                    dynamicsIntegritySensor = DynamicsIntegritySensor.sharedInstance;
                    SensorManager.registerSensor(dynamicsIntegritySensor);
                    float pollStart = policy.getDataCollectionDeviceSecuritySensorPollStart();
                    float pollInterval = policy.getDataCollectionDeviceSecuritySensorPollInterval();
                    SensorManager.updateSensor(SensorType.DYNAMICS_INTEGRITY_SENSOR, pollStart, pollInterval);
                } catch (Exception e) {
                    Utils2.logStackTrace("DCSM", "", e);
                }
            } else {
                SensorManager.stopSensor(SensorType.DYNAMICS_INTEGRITY_SENSOR);
            }

            // Both the isRunning() result and the running field must show the manager as stopped
            // before the security check runs. The run happens synchronously on the caller's
            // thread.
            if (!SensorManager.isRunning()) {
                if (!SensorManager.running) {
                    try {
                        Utils2.logThrowableLocation("DCSM", "", 16, new Throwable());
                        (new SecurityCheckCollector()).run();
                    } catch (Exception e) {
                        // startup failures are logged and skipped
                        Utils2.logStackTrace("DCSM", "", e);
                    }
                }
            }

        }
    }

    /**
     * Implemented in native code. The library that provides it must be loaded before the first
     * call, or the JVM throws UnsatisfiedLinkError.
     */
    public native void init();
}
