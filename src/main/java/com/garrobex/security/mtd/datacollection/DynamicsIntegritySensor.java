/*
 * Runs two storage self-tests through a WindowSwitcher and reports each as a PASS or FAIL string.
 * start initialises the tester's native side under the shared native lock, refresh reruns both
 * tests while the sensor is running, publish injects the last results, and stop finishes the
 * native side. The two result flags are shared between refresh and publish and are guarded by this
 * object's monitor.
 */
package com.garrobex.security.mtd.datacollection;

import app.dispatch.DebugLog;

import android.content.Context;

import app.connectivity.BaseSensor;
import app.connectivity.SensorType;

import com.solmetro.gd.error.GDError;
import com.solmetro.gd.ndkproxy.NativeExecutionHandler;

import logging.Utils2;
import device.control.WindowSwitcher;

/*
When Dynamics runtime is used, a sensor that collects data
 */
public class DynamicsIntegritySensor extends BaseSensor {

    private static final String TAG = "DCDI";

    public static DynamicsIntegritySensor sharedInstance;
    /**
     * False by default, so publish reports FAIL for both tests until a refresh has run while
     * running.
     */
    public boolean fileStorageSelfTestPassed = false;
    public boolean dbStorageSelfTestPassed = false;
    public final WindowSwitcher storageSelfTester;

    public DynamicsIntegritySensor() {
        SensorType sensorType = SensorType.ANALYTICS_IDENTITY;
        id = 20;
        storageSelfTester =  new WindowSwitcher();
    }

    @Override
    public final void stop(Context appContext) {
        DebugLog.log(TAG, "", 16);
        // finishNative is called only while running; super.stop still runs afterwards in every
        // case, even when finishNative throws.
        if (running) {
            Utils2.logThrowableLocation(TAG, "", 16, new Throwable());
            try {
                // Native calls are serialized on the shared native lock
                synchronized (NativeExecutionHandler.nativeLockApi) {
                    storageSelfTester.finishNative();
                }
            } catch (Exception e) {
                Utils2.logStackTrace(TAG, "", e);
            }
        }
        super.stop(appContext);
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (running) {
            // Both self-tests run under this object's lock, the same one publish takes.
            // publish therefore reports a pair of results from one refresh.
            synchronized (this) {
                this.fileStorageSelfTestPassed = WindowSwitcher.switchWindowOne();
                this.dbStorageSelfTestPassed = WindowSwitcher.switchWindowTwo();
            }
        }
        // Logged even when not running, in which case it shows the flags left from the last
        // refresh.
        Throwable t = new Throwable();
        Utils2.logThrowableLocation(TAG,this.fileStorageSelfTestPassed+":"+this.dbStorageSelfTestPassed,
                16,t);

    }

    @Override
    public final void publish() {
        DebugLog.log(TAG,"",16);
        if (running) {
            synchronized (this) {
                // Starts from FAIL, and only a true flag turns it into PASS.
                String fileStorageSelfTestStatus = "FAIL";
                String dbStorageSelfTestStatus = "FAIL";
                if (this.fileStorageSelfTestPassed) {
                    fileStorageSelfTestStatus = "PASS";
                }
                // Both entries use the same lastUpdateTime, so the two results carry one
                // timestamp.
                injector.injectDataString(lastUpdateTime, "secureFileStorageSelfTest",
                        fileStorageSelfTestStatus);
                if (this.dbStorageSelfTestPassed ) {
                    dbStorageSelfTestStatus = "PASS";
                }
                injector.injectDataString(lastUpdateTime, "secureDBStorageSelfTest",
                        dbStorageSelfTestStatus);
            }
        }
    }

    @Override
    public final void start(Context appContext) {
        super.start(appContext);
        DebugLog.log(TAG, "", 16);

        try{
            // Native calls are serialized on the shared native lock
            synchronized (NativeExecutionHandler.nativeLockApi) {
                this.storageSelfTester.ndkInit();
            }
        }catch (GDError e) {
            Utils2.logStackTrace(TAG,"",e);
            throw e;
        }catch (Throwable t) {
            Utils2.logStackTrace(TAG,"",t);
        }
    }

}
