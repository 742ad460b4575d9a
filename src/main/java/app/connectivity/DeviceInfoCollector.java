/*
 * Collects device, locale, app and permission details and reports them in two ways. start()
 * initializes native preferences, reads build, package and manifest data, and decides whether the
 * device is a ChromeOS one. It then passes everything to PrefsConfig.initDeviceInfo, and both
 * native calls hold NativeExecutionHandler.nativeLockApi. publish() injects the device model once,
 * the device type, the current location state and the permission list, the last only when its text
 * differs from what was last sent. publish() relies on start() having run, since deviceType and
 * lastUpdateTime are assigned there.
 */
package app.connectivity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;

import app.dispatch.DebugLog;
import app.emoji.EmojiInitializer;
import com.garrobex.security.mtd.datacollection.ApplicationPermissionsDTO;
import com.solmetro.gd.error.GDError;
import com.solmetro.gd.ndkproxy.NativeExecutionHandler;
import com.solmetro.gd.ndkproxy.util.PrefsConfig;
import com.solmetro.gd.utils.GDSDKState;
import com.solmetro.gt.ndkproxy.util.GTUtils;
import device.control.AppPrefsConfig;
import androidx.core.location.LocationManagerCompat;
import logging.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceInfoCollector extends BaseSensor {

    /**
     * True only when com.solmetro.gd.GDAndroid can be loaded. It decides whether start() checks the
     * wipe state before the native call.
     */
    public static final boolean sdkPresent;
    public static DeviceInfoCollector instance;

    static {
        // Probes for the class by name; a ClassNotFoundException leaves the flag false, so the
        // wipe check in start() is skipped when the SDK is absent.
        boolean available = false;
        try {
            Class.forName("com.solmetro.gd.GDAndroid");
            available = true;
        } catch (ClassNotFoundException ex) {
            // Ignore
        }
        sdkPresent = available;
    }

    /**
     * Its ndkInit() runs at the beginning of start(), before device info is handed to native code.
     */
    public final AppPrefsConfig prefsConfig;

    public DeviceInfoCollector() {
        prefsConfig = new AppPrefsConfig();
        SensorType sensorType = SensorType.ANALYTICS_IDENTITY;
        id = 1;
        TraceLog.logVerbose("DCAI", " " + sdkPresent, 16, new Throwable());
    }

    /**
     * Stays true for the life of this instance, so the empty deviceModel entry is injected on the
     * first publish only.
     */
    public boolean deviceModelInjected = false;

    @Override
    public final void publish() {
        DebugLog.log("DCAI", "", 16);

        if(!deviceModelInjected) {
            injector.injectDataString(lastUpdateTime, "deviceModel", "");
            deviceModelInjected = true;
        }


        // Send android device type
        TraceLog.logVerbose("DCAI", "Send Android Device Type: " + deviceType, 16, new Throwable());
        // deviceType is assigned in start(); publishing before start() injects null here.
        injector.injectDataString(lastUpdateTime, "androidDeviceType", deviceType );

        // Send location services state
        Context context = EmojiInitializer.getInstance().context;
        // Read again on every publish, so this reflects the current setting rather than the
        // snapshot start() passed to native code.
        boolean locationServicesEnabled = LocationManagerCompat.isLocationEnabled((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        TraceLog.logVerbose("DCAI", "Send locationServices state: " + locationServicesEnabled, 16, new Throwable());
        injector.injectDataInt( lastUpdateTime, "locationServicesEnabled",
                locationServicesEnabled ? 1 : 0 );


        ArrayList<HashMap<String, Object>> permissions = collectPermissions(context);
        String permissionsString = permissions.toString();

        // lastPermissions starts as "" while a list prints as at least "[]", so the first publish
        // always sends permissions, even when none are found.
        if (!permissionsString.equals(lastPermissions)) {
            DebugLog.log("DCAI", "Permissions changed sending ", 16);

            // The same key is injected twice: first as the raw array of name and grant maps, then
            // as a DTO that splits the names into granted and revoked lists.
            injector.injectDataArray(lastUpdateTime, "applicationPermissionsEntitlements", permissions.toArray());

            ArrayList<String> grantedPermissions = new ArrayList<>();
            ArrayList<String> revokedPermissions = new ArrayList<>();

            for (HashMap<String, Object> permission : permissions) {
                // permissionGranted holds the Integer 1 or 0 set by collectPermissions; 0 marks
                // the permission revoked, anything else granted. For example
                // {permissionName=android.permission.CAMERA, permissionGranted=0} goes to
                // revokedPermissions.
                if (Integer.parseInt(String.valueOf(permission.get("permissionGranted"))) == 0) {
                    revokedPermissions.add(String.valueOf(permission.get("permissionName")));
                } else {
                    grantedPermissions.add(String.valueOf(permission.get("permissionName")));
                }
            }

            ApplicationPermissionsDTO permissionsDTO = new ApplicationPermissionsDTO(
                    grantedPermissions.toArray(new String[0]),
                    revokedPermissions.toArray(new String[0])
            );

            injector.injectDataObject(
                    lastUpdateTime,
                    "applicationPermissionsEntitlements",
                    permissionsDTO
            );

            // Updated only after both injections, so if either throws, the next publish compares
            // against the old text and sends the list again.
            lastPermissions = permissionsString;
        }
        lastPublishTime = lastUpdateTime;
    }

    /**
     * Nothing to do here; data is gathered in start() and publish().
     */
    @Override
    public final void refresh() {
    }

    @Override
    public final void start(Context ctx) {
        super.start(ctx);
        TraceLog.logVerbose("DCAI", "", 16, new Throwable());

        Context origCtx = EmojiInitializer.getInstance().context;

        DebugLog.log("DCAI", "", 16);
        try {
            // Shares this lock with the initDeviceInfo call below, so neither native call runs
            // while another holder of the lock is inside it.
            synchronized (NativeExecutionHandler.nativeLockApi) {
                prefsConfig.ndkInit();
            }
        } catch (GDError e) {
            TraceLog.logVerbose("DCAI", "" + e, 12, new Throwable());
            throw e;
        } catch (Throwable e) {
            TraceLog.logStackTrace("DCAI", "", e);
        }
        // Timestamp used for every injection in publish(), which also copies it to
        // lastPublishTime.
        lastUpdateTime = System.currentTimeMillis();

        // On a simulator the model becomes "emulator-" plus the release, e.g. "emulator-14" for
        // release "14"; otherwise it is Build.MODEL.
        String deviceModel = GTUtils.isSimulator() ? "emulator-" + Build.VERSION.RELEASE : Build.MODEL;
        String hardwareName = Build.HARDWARE;
        // Uses only the first locale of the current configuration, e.g. "en_US".
        String language = origCtx.getResources().getConfiguration().getLocales().get(0).toString();
        String iOSType = "Android";
        String iOSVersion = Build.VERSION.RELEASE;
        String iOSPatch = Build.VERSION.INCREMENTAL;
        int iOSApiLevel = Build.VERSION.SDK_INT;

        TraceLog.logVerbose("DCAI", " " + deviceModel, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + hardwareName, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + language, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + Build.DEVICE, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + iOSType, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + iOSVersion, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + iOSPatch, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + iOSApiLevel, 16, new Throwable());

        // Stays null if the package lookup fails, and is then passed to native code as null.
        String appName = null;
        PackageManager pm = origCtx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(origCtx.getPackageName(), 0);
            appName = (String) pi.applicationInfo.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException ex) {
            TraceLog.logStackTrace("DCAI", "", ex);
        }

        String appId = origCtx.getPackageName();

        // appVersion resolves in order: the GDApplicationVersion manifest meta-data, then the long
        // version code, then "". With no meta-data and version code 42, it ends as "42".
        String appVersion = "";
        String applicationVersion = null;
        try {
            //Read GDApplicationVersion from Manifest
            PackageManager packageManager = origCtx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    origCtx.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            Bundle metaData = applicationInfo.metaData;

            if (metaData != null) {
                applicationVersion = metaData.getString("GDApplicationVersion");
            }
        } catch (PackageManager.NameNotFoundException ex) {
            TraceLog.logStackTrace("DCAI", "", ex);
        }

        if (applicationVersion == null) {
            // Logged at level 12 when the manifest has no such entry; appVersion stays "" for the
            // fallback below.
            DebugLog.log("DCAI", "", 12);
        } else {
            appVersion = applicationVersion;
        }

        String appDocs = origCtx.getFilesDir().getAbsolutePath();
        String appCache = origCtx.getCacheDir().getAbsolutePath();
        // getDir creates the "data" directory if needed, here with mode 0 (private).
        String appCore = origCtx.getDir("data", 0).getAbsolutePath();

        // Also taken when the meta-data value itself is an empty string.
        if (appVersion.isEmpty()) {
            PackageManager packageManager = origCtx.getPackageManager();
            String buildCode;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(origCtx.getPackageName(), 0);
                buildCode = Long.toString(packageInfo.getLongVersionCode());
            } catch (PackageManager.NameNotFoundException ex) {
                TraceLog.logStackTrace("DCAI", "", ex);
                buildCode = null;
            }

            if (buildCode != null) {
                appVersion = buildCode;
            } else {
                appVersion = "";
            }
        }

        TraceLog.logVerbose("DCAI", " " + appName, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + appId, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + appVersion, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + appDocs, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + appCache, 16, new Throwable());
        TraceLog.logVerbose("DCAI", " " + appCore, 16, new Throwable());

        // This snapshot goes only to native code; lastPermissions is left unchanged, so publish()
        // still sends the list once.
        ArrayList<HashMap<String, Object>> permissions = collectPermissions(origCtx);
        String permissionString = permissions.toString();
        TraceLog.logVerbose("DCAI", " " + permissionString, 16, new Throwable());

        // ChromeOS (ARC) device names carry a "cheets" prefix or suffix
        String deviceName = Build.DEVICE;
        // E.g. "board_cheets" or "cheets_x86" match, while "cheets" alone does not, since .+ needs
        // at least one character; a null device name gives the standard type.
        deviceType = deviceName != null && deviceName.matches(".+_cheets|cheets_.+")
                ? "chromeOSDevice" : "standardAndroidDevice";

        boolean locationServicesEnabled = LocationManagerCompat.isLocationEnabled((android.location.LocationManager) origCtx.getSystemService(Context.LOCATION_SERVICE));

        String releaseVersion = Build.VERSION.RELEASE;
        String incrementalVersion = Build.VERSION.INCREMENTAL;
        int apiLevel = Build.VERSION.SDK_INT;
        String securityPatch = Build.VERSION.SECURITY_PATCH;

        // Local copy of the field that is handed to native code and logged below.
        String tempDeviceType = deviceType;

        DebugLog.log("DCAI", "", 16);

        // Call NDK function
        if (!sdkPresent || !GDSDKState.getInstance().isWiped()) {
            // Reached when the SDK class is absent or the SDK reports it is not wiped; on a wiped
            // device no device info is sent to native code.
            DebugLog.log("DCAI", "", 16);
            // Any Exception from the native call is logged and swallowed, so start() still returns
            // normally; the values below are logged only after the call succeeds.
            try {
                synchronized (NativeExecutionHandler.nativeLockApi) {
                    PrefsConfig.initDeviceInfo(
                            deviceModel,
                            hardwareName,
                            language,
                            iOSType,
                            releaseVersion,
                            incrementalVersion,
                            apiLevel,
                            securityPatch,
                            appName,
                            appId,
                            appVersion,
                            appDocs,
                            appCache,
                            appCore,
                            permissionString,
                            tempDeviceType,
                            locationServicesEnabled
                    );

                    TraceLog.logVerbose("DCAI", " " + deviceModel, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + hardwareName, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + language, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + tempDeviceType, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + locationServicesEnabled, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + iOSType, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + iOSVersion, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + iOSPatch, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + iOSApiLevel, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + appName, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + appId, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + appVersion, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + appDocs, 16, new Throwable());
                    TraceLog.logVerbose("DCAI", " " + appCache, 16, new Throwable());
                }
            } catch (Exception e) {
                TraceLog.logStackTrace("DCAI", "", e);
            }
        }
    }

    /**
     * Text form of the permission list last injected by publish().
     */
    public String lastPermissions = "";
    /**
     * Set by start() to "chromeOSDevice" or "standardAndroidDevice"; null until then.
     */
    public String deviceType;

    /**
     * Builds one map per permission, first for each requested permission and then for each
     * permission the app declares, holding its name and 1 if currently granted or 0 if not. A
     * permission both requested and declared appears twice. If the package lookup fails, the list
     * is returned empty.
     */
    public static ArrayList<HashMap<String, Object>> collectPermissions(Context ctx) {
        ArrayList<HashMap<String, Object>> permissions = new ArrayList<HashMap<String, Object>>();
        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            PermissionInfo[] permissionInfo = packageInfo.permissions;
            // Either array is null when the manifest has no such entries, so each loop is guarded.
            if (requestedPermissions != null) {
                for (String p : requestedPermissions) {
                    HashMap<String, Object> permission = new HashMap<String, Object>();
                    permission.put("permissionName", p);
                    permission.put("permissionGranted",
                            ctx.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ? 1 : 0);
                    permissions.add(permission);
                }
            }
            if (permissionInfo != null) {
                for (PermissionInfo p : permissionInfo) {
                    HashMap<String, Object> permission = new HashMap<String, Object>();
                    permission.put("permissionName", p.name);
                    permission.put("permissionGranted",
                            ctx.checkSelfPermission(p.name) == PackageManager.PERMISSION_GRANTED ? 1 : 0);
                    permissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            TraceLog.logStackTrace("DCAI", "", ex);
        }
        return permissions;
    }
}
