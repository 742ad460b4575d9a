package stubs.mtd;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Global;

import com.garrobex.security.threat.internal.ThreatLevel;
import com.garrobex.security.threat.internal.ThreatType;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import stubs.Settings;
import stubs.sensors.Attestations;

/**
 * Stands in for the MTD detection engine of libues_app (through stubs/native/ues_app/mtd.c): the
 * natives of ThreatStatus and its Threat entries. Each check reads the device state (developer
 * options, screen lock, encryption, su binaries, emulator build, OS level and security patch,
 * installed apps and their installers, the Wi-Fi connection, the attestation results
 * stubs.sensors.Attestations keeps); the policy from stubs.Settings
 * ("mtd.risk.CHECK") gives the level of a failed check, Low for a passed one, Null for a check the
 * policy leaves out. The engine evaluates every "mtd.evaluation.interval.seconds" and calls the
 * ThreatStatus callback for each threat type whose checks changed.
 */
public final class Threats {
    private static final ThreatType[] EVALUATED = {ThreatType.AppMalware, ThreatType.AppSideload,
            ThreatType.DeviceSecurity, ThreatType.DeviceSoftware, ThreatType.SafeMessaging,
            ThreatType.ApplicationSecurity, ThreatType.NetworkSecurity, ThreatType.WiFiSecurity};
    private static final int PATCH_REASON_NONE = 0;
    private static final int PATCH_REASON_DISALLOW = 1;
    private static final int PATCH_REASON_UNKNOWN = 3;
    private static final int PLAY_PROTECT_DISABLED = 1;
    private static final int PLAY_PROTECT_ENABLED = 2;
    private static final List<String> DEVICE_ATTESTATIONS = Arrays.asList("SAFETY_NET", "HARDWARE", "PLAY_INTEGRITY");

    private static Object threatStatus;
    private static String callbackName;
    private static final Map<ThreatType, String> results = new EnumMap<>(ThreatType.class);
    private static long evaluatedTime = System.currentTimeMillis();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            evaluate();
            main.postDelayed(this, Mtd.number("mtd.evaluation.interval.seconds") * 1000L);
        }
    };

    private Threats() {}

    // ThreatStatus

    public static synchronized boolean nI(Object self, String callback) {
        threatStatus = self;
        callbackName = callback;
        return true;
    }

    public static boolean nP(Object self, ThreatType type) {
        for (ThreatType evaluated : EVALUATED) {
            if (evaluated == type) return true;
        }
        return false;
    }

    public static ThreatLevel nO(Object self) {
        ThreatLevel overall = ThreatLevel.Low;
        for (ThreatType type : EVALUATED) {
            if (enabled(type)) overall = worst(overall, level(type));
        }
        return overall;
    }

    static void start() {
        synchronized (Threats.class) {
            results.clear();
        }
        evaluate();
        main.removeCallbacks(poll);
        main.postDelayed(poll, Mtd.number("mtd.evaluation.interval.seconds") * 1000L);
    }

    static void stop() {
        main.removeCallbacks(poll);
    }

    /** Re-reads every threat and calls the ThreatStatus callback for each one whose checks changed. */
    static void evaluate() {
        // The device is read outside the lock: reading it may wait for the host to finish creating
        // the application, while the host's main thread waits for this lock.
        Map<ThreatType, String> now = new EnumMap<>(ThreatType.class);
        for (ThreatType type : EVALUATED) {
            now.put(type, enabled(type) ? result(type) : "");
        }
        List<ThreatType> changed = new ArrayList<>();
        synchronized (Threats.class) {
            for (ThreatType type : EVALUATED) {
                String before = results.put(type, now.get(type));
                if (before != null && !before.equals(now.get(type))) changed.add(type);
            }
            evaluatedTime = System.currentTimeMillis();
        }
        if (threatStatus == null) return;
        for (ThreatType type : changed) {
            main.post(() -> Mtd.call(threatStatus, callbackName, new Class<?>[]{ThreatType.class}, type));
        }
    }

    // Threat

    public static boolean nE(Object self, int nativeIndex) {
        return enabled(type(nativeIndex));
    }

    public static ThreatLevel nR(Object self, int nativeIndex) {
        return level(type(nativeIndex));
    }

    public static synchronized long nT(Object self, int nativeIndex) {
        return evaluatedTime;
    }

    /** What a threat type reports: its level with the results of its checks. */
    private static String result(ThreatType type) {
        switch (type) {
            case AppMalware:
                return level(type) + Arrays.toString(maliciousApps());
            case AppSideload:
                return level(type) + Arrays.toString(sideloadedApps());
            case DeviceSecurity:
                return Arrays.toString(new ThreatLevel[]{nCdr(null), nDar(null), nDer(null), nDur(null), nKar(null), nLer(null), nRer(null), nVer(null)});
            case DeviceSoftware:
                return Arrays.toString(new ThreatLevel[]{nDmr(null), nDmfr(null), nDor(null), nDpr(null)}) + nDpd(null);
            case WiFiSecurity:
                return level(type) + openWifi();
            default:
                return level(type).name();
        }
    }

    private static boolean enabled(ThreatType type) {
        boolean policy = Settings.list("mtd.threats.enabled").contains(type.name());
        switch (type) {
            case WiFiSecurity:
                return policy && Mtd.status(FeatureType.SAFE_WIFI) == FeatureStatus.ENABLED;
            case SafeMessaging:
                return Mtd.status(FeatureType.MESSAGE_SCANNING) == FeatureStatus.ENABLED;
            default:
                return policy;
        }
    }

    private static ThreatLevel level(ThreatType type) {
        switch (type) {
            case AppMalware:
                return check("malware", maliciousApps().length > 0);
            case AppSideload:
                return check("sideload", sideloadedApps().length > 0);
            case DeviceSecurity:
                return worst(nCdr(null), nDar(null), nDer(null), nDur(null), nKar(null), nLer(null), nRer(null), nVer(null));
            case DeviceSoftware:
                return worst(nDmr(null), nDmfr(null), nDor(null), nDpr(null));
            case ApplicationSecurity:
                return nAar(null);
            case NetworkSecurity:
                return check("network", false);
            case WiFiSecurity:
                return check("wifi", openWifi() != null);
            default:
                return ThreatLevel.Null;
        }
    }

    // ThreatDeviceSecurity

    public static boolean nCd(Object self) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public static boolean nDa(Object self) {
        return !nGfda(self).isEmpty();
    }

    public static boolean nDe(Object self) {
        return Global.getInt(resolver(), Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean nDu(Object self) {
        int status = Mtd.context().getSystemService(DevicePolicyManager.class).getStorageEncryptionStatus();
        return status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                && status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY
                && status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
    }

    public static boolean nKa(Object self) {
        return Mtd.status(FeatureType.KNOX_ATTESTATION) == FeatureStatus.ENABLED && (!Mtd.knoxLicenseActivated()
                || Settings.list("mtd.attestation.request").contains("KNOX") && !Attestations.passed("KNOX"));
    }

    public static boolean nRe(Object self) {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk_");
    }

    /** True when a screen lock is set. */
    public static boolean nLe(Object self) {
        return Mtd.context().getSystemService(KeyguardManager.class).isDeviceSecure();
    }

    public static ThreatLevel nCdr(Object self) { return check("root", nCd(self)); }

    public static ThreatLevel nDar(Object self) { return check("device.attestation", nDa(self)); }

    public static ThreatLevel nDer(Object self) { return check("developer.options", nDe(self)); }

    public static ThreatLevel nDur(Object self) { return check("encryption", nDu(self)); }

    public static ThreatLevel nKar(Object self) { return check("knox.attestation", nKa(self)); }

    public static ThreatLevel nLer(Object self) { return check("screen.lock", !nLe(self)); }

    public static ThreatLevel nRer(Object self) { return check("emulator", nRe(self)); }

    public static ThreatLevel nVer(Object self) { return check("play.protect", nVe(self) == PLAY_PROTECT_DISABLED); }

    /**
     * The device attestations the engine asks for ("mtd.attestation.request") whose kept result is
     * missing or failed, by DeviceAttestationFailureType code.
     */
    public static List<Integer> nGfda(Object self) {
        List<Integer> failed = new ArrayList<>();
        for (String type : Settings.list("mtd.attestation.request")) {
            int code = DEVICE_ATTESTATIONS.indexOf(type);
            if (code >= 0 && !Attestations.passed(type)) failed.add(code);
        }
        return failed;
    }

    public static int nVe(Object self) {
        return Global.getInt(resolver(), "package_verifier_enable", 1) != 0 ? PLAY_PROTECT_ENABLED : PLAY_PROTECT_DISABLED;
    }

    // ThreatDeviceSoftware

    public static boolean nDm(Object self) {
        return Settings.list("mtd.restricted.models").contains(Build.MODEL);
    }

    public static boolean nDmf(Object self) {
        return Settings.list("mtd.restricted.manufacturers").contains(Build.MANUFACTURER);
    }

    public static boolean nDo(Object self) {
        return Build.VERSION.SDK_INT < Mtd.number("mtd.min.os.sdk");
    }

    public static boolean nDp(Object self) {
        return nDprr(self) != PATCH_REASON_NONE;
    }

    public static int nDprr(Object self) {
        try {
            LocalDate patch = LocalDate.parse(Build.VERSION.SECURITY_PATCH);
            return patch.plusDays(Mtd.number("mtd.max.patch.age.days")).isBefore(LocalDate.now())
                    ? PATCH_REASON_DISALLOW : PATCH_REASON_NONE;
        } catch (DateTimeParseException e) {
            return PATCH_REASON_UNKNOWN;
        }
    }

    public static String nDpd(Object self) {
        return Build.VERSION.SECURITY_PATCH;
    }

    public static ThreatLevel nDmr(Object self) { return check("device.model", nDm(self)); }

    public static ThreatLevel nDmfr(Object self) { return check("device.manufacturer", nDmf(self)); }

    public static ThreatLevel nDor(Object self) { return check("os", nDo(self)); }

    public static ThreatLevel nDpr(Object self) { return check("security.patch", nDp(self)); }

    // ThreatNetworkSecurity, ThreatWiFiSecurity: no man-in-the-middle check runs here

    public static String nNd(Object self) {
        return null;
    }

    public static String nNt(Object self) {
        return null;
    }

    public static String nSs(Object self) {
        return openWifi();
    }

    // Apps: the server's verdicts are "mtd.malware.packages"; allowed stores "mtd.allowed.installers"

    public static String[] nMa(Object self) {
        return maliciousApps();
    }

    public static String[] nSa(Object self) {
        return sideloadedApps();
    }

    public static ThreatLevel nAar(Object self) {
        return check("app.attestation", false);
    }

    private static String[] maliciousApps() {
        List<String> malware = Settings.list("mtd.malware.packages");
        List<String> found = new ArrayList<>();
        for (PackageInfo info : packageManager().getInstalledPackages(0)) {
            if (malware.contains(info.packageName)) found.add(info.packageName);
        }
        return found.toArray(new String[0]);
    }

    private static String[] sideloadedApps() {
        List<String> stores = Settings.list("mtd.allowed.installers");
        List<String> found = new ArrayList<>();
        PackageManager pm = packageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (info.packageName.equals(Mtd.context().getPackageName())
                    || app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            String installer;
            try {
                installer = pm.getInstallSourceInfo(info.packageName).getInstallingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (installer == null || !stores.contains(installer)) found.add(info.packageName);
        }
        return found.toArray(new String[0]);
    }

    /** The SSID of the connected Wi-Fi network when it is open, otherwise null. */
    private static String openWifi() {
        WifiInfo wifi = Mtd.context().getSystemService(WifiManager.class).getConnectionInfo();
        if (wifi == null || wifi.getNetworkId() == -1 || wifi.getCurrentSecurityType() != WifiInfo.SECURITY_TYPE_OPEN) {
            return null;
        }
        return wifi.getSSID().replace("\"", "");
    }

    private static ThreatLevel check(String name, boolean failed) {
        String policy = Settings.get("mtd.risk." + name);
        if (policy.isEmpty()) return ThreatLevel.Null;
        return failed ? ThreatLevel.valueOf(policy) : ThreatLevel.Low;
    }

    /** The most severe level: Critical before High, Medium, Low and Null. */
    private static ThreatLevel worst(ThreatLevel... levels) {
        ThreatLevel worst = ThreatLevel.Null;
        for (ThreatLevel level : levels) {
            if (level.ordinal() < worst.ordinal()) worst = level;
        }
        return worst;
    }

    private static ThreatType type(int nativeIndex) {
        for (ThreatType type : ThreatType.values()) {
            if (type.nativeIndex == nativeIndex) return type;
        }
        throw new IllegalArgumentException("threat type " + nativeIndex);
    }

    private static ContentResolver resolver() {
        return Mtd.context().getContentResolver();
    }

    private static PackageManager packageManager() {
        return Mtd.context().getPackageManager();
    }
}
