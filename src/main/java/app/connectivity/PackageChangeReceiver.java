/*
 * Turns package install, removal and update broadcasts into injected events and keeps the
 * collector's apkCache in step. An added package is described through registry.collectApkInfo,
 * cached and reported as "applicationsAdded". A removed package is taken out of the cache and
 * reported as "applicationsRemoved" only if it was cached. A replaced package is described again,
 * cached and reported as "applicationsUpdated". Every cache change holds the registry's monitor,
 * and intents lacking an action or data are ignored.
 */
package app.connectivity;

import android.content.Context;
import android.content.Intent;

import app.dispatch.DebugLog;
import com.solmetro.gd.ndkproxy.util.DarkModeConfig;
import logging.TraceLog;

import java.util.HashMap;

public final class PackageChangeReceiver extends BaseReceiver {

    /**
     * Supplies package descriptions and owns apkCache; this receiver locks on it around every
     * cache change.
     */
    public final PackageCollector registry;

    public PackageChangeReceiver(PackageCollector registry) {
        this.registry = registry;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // One timestamp shared by both injections of an event.
        long now = System.currentTimeMillis();
        String str = "DCAS";
        if (intent != null) {
            String action = intent.getAction();
            // The data URI has the form package:<name>, so getSchemeSpecificPart yields the
            // package name, e.g. "com.example.app" from "package:com.example.app".
            if (!(action == null || intent.getData() == null)) {
                switch (action) {
                    case "android.intent.action.PACKAGE_ADDED":
                        // An update also delivers ADDED and REMOVED with REPLACING set to true;
                        // skipping those leaves PACKAGE_REPLACED to report it once as an update.
                        if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                            TraceLog.logVerbose(str, " " + intent.getData().getSchemeSpecificPart(), 16, new Throwable());
                            String pkgName = intent.getData().getSchemeSpecificPart();
                            // Collected outside the lock; a null result means nothing is cached or
                            // injected.
                            com.garrobex.security.mtd.datacollection.ApkDTO apkDTO = registry.collectApkInfo(pkgName);
                            if (apkDTO != null) {
                                synchronized (registry) {
                                    HashMap installedApps = registry.apkCache;
                                    // When apkCache is null the package is not cached, yet the
                                    // event below is still injected.
                                    if (installedApps != null) {
                                        installedApps.put(pkgName, apkDTO);
                                    }
                                }
                                DarkModeConfig injector = BaseSensor.injector;
                                // Each event goes out under the same key twice: as the DTO and as
                                // its hash map.
                                injector.injectDataObject(now, "applicationsAdded", apkDTO);
                                injector.injectDataHashMap(now, "applicationsAdded", apkDTO.toHashMap());
                            }

                            break;
                        }
                        DebugLog.log(str, "Ignoring ACTION_PACKAGE_ADDED on replacement for " + intent.getData().getSchemeSpecificPart(),16);
                        break;
                    case "android.intent.action.PACKAGE_REMOVED":
                        if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                            TraceLog.logVerbose(str, " " + intent.getData().getSchemeSpecificPart(), 16, new Throwable());
                            String pkgName = intent.getData().getSchemeSpecificPart();
                            com.garrobex.security.mtd.datacollection.ApkDTO old;
                            synchronized (registry) {
                                HashMap installedApps = registry.apkCache;
                                if (installedApps != null) {
                                    // Only a cached entry yields a removal event; an uncached
                                    // package is dropped without an event.
                                    old = (com.garrobex.security.mtd.datacollection.ApkDTO) installedApps.remove(pkgName);
                                } else {
                                    old = null;
                                }
                            }
                            if (old != null) {
                                DarkModeConfig injector = BaseSensor.injector;
                                injector.injectDataObject(now, "applicationsRemoved", old);
                                injector.injectDataHashMap(now, "applicationsRemoved", old.toHashMap());
                            }
                            break;
                        }
                        DebugLog.log("DCAS", "Ignoring ACTION_PACKAGE_REMOVED on replacement for " + intent.getData().getSchemeSpecificPart(),16);
                        break;
                    case "android.intent.action.PACKAGE_REPLACED": {
                        TraceLog.logVerbose(str, " " + intent.getData().getSchemeSpecificPart(), 16, new Throwable());
                        String pkgName = intent.getData().getSchemeSpecificPart();
                        // No REPLACING check here; put overwrites the DTO cached before the
                        // update.
                        com.garrobex.security.mtd.datacollection.ApkDTO apkDTO = registry.collectApkInfo(pkgName);
                        if (apkDTO != null) {
                            synchronized (registry) {
                                HashMap installedApps = registry.apkCache;
                                if (installedApps != null) {
                                    installedApps.put(pkgName, apkDTO);
                                }
                            }
                            DarkModeConfig injector = BaseSensor.injector;
                            injector.injectDataObject(now, "applicationsUpdated", apkDTO);
                            injector.injectDataHashMap(now, "applicationsUpdated", apkDTO.toHashMap());
                        }
                        break;
                    }
                    default:
                        // Any other action is only logged, at level 13.
                        DebugLog.log("DCAS", "", 13);
                        break;
                }
            }
        }
    }
}
