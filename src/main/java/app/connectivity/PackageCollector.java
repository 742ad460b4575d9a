/*
 * Builds an ApkDTO record for each installed package and publishes the set. refresh scans every
 * package only while apkCache is null, and stores the result as both apkCache and pendingApks.
 * publish sends data only while pendingApks is set, and stop clears apkCache so a later refresh
 * scans again. Each record combines PackageManager data, SHA-256 hashes and X.509 details of the
 * package's, installer's and initiating installer's signers, granted permissions and the
 * DevicePolicyManager owner role. start must run before refresh, because it sets packageManager
 * and devicePolicyManager.
 */
package app.connectivity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import app.dispatch.DebugLog;
import com.garrobex.security.mtd.datacollection.ApkDTO;
import logging.Utils2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The PackageCollector collects information on the installed packages
 * (i.e. applications). It registers the {@link PackageChangeReceiver} for
 * package added, replaced and removed broadcasts when started and unregisters
 * it when stopped.
 */
public final class PackageCollector extends BaseSensor {
    public static PackageCollector INSTANCE;
    public final PackageChangeReceiver packageReceiver = new PackageChangeReceiver(this);
    public PackageManager packageManager;
    public DevicePolicyManager devicePolicyManager;
    /**
     * Null means no scan has completed since the last stop. refresh rescans only while it is null.
     */
    public HashMap<String, ApkDTO> apkCache = null;
    /**
     * Set only by a scan in refresh and reset to null at the start of every refresh, so one scan's
     * data is sent by the publish calls that follow that refresh, up to the next refresh.
     */
    public HashMap<String, ApkDTO> pendingApks = null;


    public PackageCollector() {
        id = 3;
    }

    /**
     * Turns each signature into a map with its SHA-256 hash, subject, issuer and Base64 DER
     * encoding. A signature that does not parse as X.509 is logged and left out, so the result can
     * be shorter than the input.
     */
    public static ArrayList buildCertificates(Signature[] signatures) {
        ArrayList result = new ArrayList();
        for (Signature sig : signatures) {
            Map<String,String> cert = new HashMap<>();
            // The certificateHash key is left out when hashSignature returns null.
            if (hashSignature(sig) != null) {
                cert.put("certificateHash", hashSignature(sig));
            }
            byte[] sigBytes = sig.toByteArray();
            InputStream is = new ByteArrayInputStream(sigBytes);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance("X509");
                X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(is);
                cert.put("certificateSubject", certificate.getSubjectDN().getName());
                cert.put("certificateIssuer", certificate.getIssuerDN().getName());
                // Base64 flag 0 is DEFAULT, which wraps the encoded text with line breaks.
                cert.put("certificateEncodedData", Base64.encodeToString(certificate.getEncoded(),0));
                result.add(cert);
            } catch (CertificateException e) {
                Utils2.logStackTrace("DCBA", "Failed to generate certificate from signature.", e);
            }
        }
        return result;
    }

    /**
     * Returns the SHA-256 of the signature bytes as 64 uppercase hex digits. Returns null for a
     * null signature or when SHA-256 is unavailable.
     */
    public static String hashSignature(Signature signature) {
        if (signature != null) {
            MessageDigest mdSha256 = null;
            try {
                mdSha256 = MessageDigest.getInstance("SHA-256");
                byte[] mdbyteSha256 = mdSha256.digest(signature.toByteArray());
                // BigInteger with signum 1 reads the digest as unsigned, and %064X pads it with
                // leading zeros. So a digest that starts with byte 00 still yields 64 digits, such
                // as 00AB…, not AB….
                return String.format("%064X", new BigInteger(1, mdbyteSha256));
            } catch (NoSuchAlgorithmException e) {
                Utils2.logStackTrace("DCBA","", e);
            }
        }
        return null;
    }

    /**
     * Hashes each signature the same way as hashSignature but reuses one MessageDigest, since
     * digest() resets it after each call. An empty array, or a missing SHA-256 provider, gives an
     * empty list.
     */
    public static ArrayList hashSignatures (Signature[] signatures) {
        ArrayList result = new ArrayList();
        if (signatures.length > 0) {
            MessageDigest mdSha256 = null;
            try {
                mdSha256 = MessageDigest.getInstance("SHA-256");
                for (Signature s: signatures) {
                    byte[] mdbyteSha256 = mdSha256.digest(s.toByteArray());
                    result.add(String.format("%064X", new BigInteger(1, mdbyteSha256)));
                }
            } catch (NoSuchAlgorithmException e) {
                Utils2.logStackTrace("DCBA","", e);
            }
        }
        return result;
    }

    @Override
    public final void stop(Context context) {
        DebugLog.s("DCAS", "", 16);

        // Skipped when not running, because unregisterReceiver throws for a receiver that is not
        // registered.
        if(running) {
            context.unregisterReceiver(packageReceiver);
        }

        synchronized (this) {
            // Clearing the cache under the lock makes the next refresh rescan all packages.
            apkCache = null;
        }

        super.stop(context);
    }

    @Override
    public final void refresh() {
        ApkDTO apk = null;
        boolean collectStatistics = false;

        super.refresh();
        DebugLog.s("DCAS", "", 16);

        synchronized (this) {
            // Read under the lock so the check cannot interleave with stop clearing the cache.
            collectStatistics = apkCache == null;
        }
        // Reset on each refresh, so publish sends data only after a fresh scan.
        pendingApks = null;

        if (running && collectStatistics) {
            HashMap<String,ApkDTO> apkMap = new HashMap<>();

            // Flag 0 asks only for basic info; collectApkInfo queries each package again with the
            // flags it needs.
            for (PackageInfo pkg : packageManager.getInstalledPackages(0)) {
                apk = collectApkInfo(pkg.packageName);
                // A package that cannot be looked up comes back null from collectApkInfo and is
                // left out of the map.
                if (apk != null) {
                    apkMap.put(pkg.packageName,apk);
                }
            }
            synchronized (this) {
                apkCache = apkMap;
                pendingApks = apkMap;
            }
        }
        // Updated even when no scan ran, so the timestamp advances on every refresh.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public final void publish() {
        DebugLog.s("DCAS", "", 16);
        ApkDTO[] apks = null;

        synchronized (this) {
            // Both must be set: pendingApks marks a fresh scan and apkCache supplies the records.
            if (pendingApks != null && apkCache != null) {
                apks = new ApkDTO[apkCache.size()];
                apkCache.values().toArray(apks);
            }

            if (apks != null) {
                ArrayList objects = new ArrayList();
                // The same key is injected twice, first with the ApkDTO objects and then with
                // their hash-map forms.
                injector.injectDataArray(lastUpdateTime, "applications", apks);

                for (ApkDTO apk : apks) {
                    objects.add(apk.toHashMap());
                }

                injector.injectDataArray(lastUpdateTime, "applications", objects.toArray());
            }
            // Recorded even when nothing was sent.
            lastPublishTime = lastUpdateTime;
        }
    }

    @Override
    public final void start(Context context) {
        super.start(context);
        Utils2.logThrowableLocation("DCBA", "", 16, new Throwable());

        packageManager = context.getPackageManager();
        devicePolicyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        Utils2.logThrowableLocation("DCAS", "", 16, new Throwable());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // Package broadcasts carry a package: URI in their data, and the filter only matches them
        // because this scheme is declared.
        context.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Returns "DeviceAdmin" if the package owns any active admin component (package names compared
     * ignoring case). Otherwise it returns "DeviceOwner" or "ProfileOwner" by the
     * DevicePolicyManager checks, and "none" if nothing matches. The first match wins, so a device
     * owner that is also an active admin reports "DeviceAdmin".
     */
    public final String ownerType(String packageName) {
        String owner = null;
        // getActiveAdmins can return null when no admin is active, hence the check.
        List<ComponentName> list = devicePolicyManager.getActiveAdmins();
        if (list != null) {
            for (ComponentName componentName: list) {
                if (packageName.equalsIgnoreCase(componentName.getPackageName())) {
                    owner = "DeviceAdmin";
                    break;
                }
            }
        }
        if (owner == null && devicePolicyManager.isDeviceOwnerApp(packageName)) {
            owner = "DeviceOwner";
        }
        if (owner == null && devicePolicyManager.isProfileOwnerApp(packageName)) {
            owner = "ProfileOwner";
        }
        return (owner == null) ? "none" : owner;
    }

    /**
     * Builds the record for one package, in order: label and paths, version and flags, the
     * package's signature hashes, the initiating installer's signatures and certificates, the
     * installer's name, signatures, certificates and path, granted permissions and owner role. It
     * returns null when any lookup throws NameNotFoundException, including the lookup of the
     * installer package.
     */
    public final ApkDTO collectApkInfo(String packageName) {
        ApkDTO apk = null;
        PackageInfo packageInfo = null;
        try {
            apk = new ApkDTO();
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            apk.setApplicationName(packageManager.getApplicationLabel(appInfo).toString());
            // A null sourceDir gives an empty path. With split APKs, the base path and each
            // non-null split path go into the path list instead of the single path.
            if (appInfo.sourceDir == null) {
                apk.setApplicationPath("");
            } else {
                if (appInfo.splitSourceDirs == null) {
                    apk.setApplicationPath(appInfo.sourceDir);
                } else {
                    ArrayList appPaths = new ArrayList();
                    appPaths.add(appInfo.sourceDir);
                    for (String path : appInfo.splitSourceDirs) {
                        if (path != null) {
                            appPaths.add(path);
                        }
                    }
                    apk.setApplicationPaths((String[]) appPaths.toArray(new String[appPaths.size()]));
                }
            }
            apk.setApplicationPackage(packageName);
            // versionName can be null, so it is replaced with "".
            apk.setAppVersion(Objects.requireNonNullElse(packageInfo.versionName, ""));
            apk.setAppVersionCode(packageInfo.getLongVersionCode());
            apk.setFirstInstallTime(packageInfo.firstInstallTime);
            apk.setLastUpdateTime(packageInfo.lastUpdateTime);
            // The package counts as a system application if any of the system, persistent or
            // updated-system flags is set.
            apk.setSystemApplication((appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0 ? 1 : 0);

            if (packageInfo.signingInfo != null) {
                Signature[] signatures = null;
                // With multiple signers, the current signers are used. Otherwise the signing
                // history is used, which includes earlier certificates after key rotation.
                if (packageInfo.signingInfo.hasMultipleSigners()) {
                    signatures = packageInfo.signingInfo.getApkContentsSigners();
                } else {
                    signatures = packageInfo.signingInfo.getSigningCertificateHistory();
                }
                if (signatures != null) {
                    ArrayList appSigs = hashSignatures(signatures);
                    // Signature hashes are set only when at least one exists.
                    if (!appSigs.isEmpty()) {
                        apk.setSignatures((String[]) appSigs.toArray(new String[appSigs.size()]));
                    }
                }
            }

            // getInstallSourceInfo also throws NameNotFoundException, which ends in the catch and
            // drops the whole record.
            InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(packageName);
            String installerPackageName = installSourceInfo.getInstallingPackageName();
            String initiatingPackageName = installSourceInfo.getInitiatingPackageName();
            apk.setInitiatingPackageName((initiatingPackageName == null) ? "" : initiatingPackageName);
            SigningInfo initiatingPackageSigningInfo = installSourceInfo.getInitiatingPackageSigningInfo();
            if (initiatingPackageSigningInfo != null) {
                Signature[] signatures = null;
                if (initiatingPackageSigningInfo.hasMultipleSigners()) {
                    signatures = initiatingPackageSigningInfo.getApkContentsSigners();
                } else {
                    signatures = initiatingPackageSigningInfo.getSigningCertificateHistory();
                }
                // The initiating signature hashes are set even when the list is empty, but the
                // certificate array is set only when at least one certificate parsed.
                ArrayList appSigs = hashSignatures(signatures);
                apk.setInitiatingSignatures((String[]) appSigs.toArray(new String[appSigs.size()]));
                ArrayList certs = buildCertificates(signatures);
                if (!certs.isEmpty()) {
                    apk.setInitiatingCerts((Map<String,String>[]) certs.toArray(new Map[certs.size()]));
                }
            }

            if (installerPackageName != null) {
                apk.setInstallerPackageName(installerPackageName);
                PackageInfo installerPackageInfo = packageManager.getPackageInfo(installerPackageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (installerPackageInfo != null) {
                    if (installerPackageInfo.signingInfo != null) {
                        boolean hasMultipleSigners = installerPackageInfo.signingInfo.hasMultipleSigners();
                        // multiSigned is taken from the installer's signing info, not the
                        // package's own.
                        apk.setMultiSigned(hasMultipleSigners ? 1 : 0);
                        Signature[] signatures = null;
                        if (hasMultipleSigners) {
                            signatures = installerPackageInfo.signingInfo.getApkContentsSigners();
                        } else {
                            signatures = installerPackageInfo.signingInfo.getSigningCertificateHistory();
                        }
                        if (signatures != null && signatures.length > 0) {
                            ArrayList appSigs = hashSignatures(signatures);
                            apk.setInstallerSignatures((String[]) appSigs.toArray(new String[appSigs.size()]));
                            ArrayList certificates = buildCertificates(signatures);
                            if (!certificates.isEmpty()) {
                                apk.setInstallerCerts((Map<String,String>[]) certificates.toArray(new Map[certificates.size()]));
                            }
                        }
                    }
                    // The installer path stays unset when the installer's sourceDir is null.
                    if (installerPackageInfo.applicationInfo.sourceDir != null) {
                        apk.setInstallerPath(installerPackageInfo.applicationInfo.sourceDir);
                    }
                } else {
                    apk.setInstallerPath("");
                }
            } else {
                // With no installer recorded, the installer name is "" and no installer
                // signatures, certificates or path are set.
                apk.setInstallerPackageName("");
            }

            // A second lookup with GET_PERMISSIONS is needed because the first one asked only for
            // signing certificates.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            ArrayList permList = new ArrayList();

            if (packageInfo.requestedPermissions != null) {
                for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                    String perm = packageInfo.requestedPermissions[i];
                    // Only permissions currently granted to the package itself are kept, so a
                    // requested runtime permission that was denied is left out.
                    if(packageManager.checkPermission(perm, packageName) == PackageManager.PERMISSION_GRANTED) {
                        permList.add(perm);
                    }
                }
            }
            if (!permList.isEmpty()) {
                // Left unset when none of the requested permissions is granted.
                apk.setInstallerGrantedPermissions((String[]) permList.toArray(new String[permList.size()]));
            }
            String appOwner = ownerType(packageName);
            apk.setApplicationOwner(appOwner);
        } catch (PackageManager.NameNotFoundException e) {
            Utils2.logStackTrace("DCBA","", e);
            apk = null;
        }
        return apk;
    }
}
