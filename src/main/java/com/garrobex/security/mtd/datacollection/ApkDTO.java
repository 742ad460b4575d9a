/*
 * Holds the identity, version, install timing, signing and installer details of one application
 * package, filled through setters and read back through getters. toHashMap builds a map under
 * fixed key names that covers only the name, paths, package, installer package, version, install
 * times, system flag and signatures. The owner, multi-signed flag, certificate maps, installer and
 * initiating signatures, installer path, initiating package and installer permissions stay
 * reachable only through their getters.
 */
package com.garrobex.security.mtd.datacollection;

import java.util.HashMap;
import java.util.Map;

/*
Data Transfer Object class for APK's data
 */
public class ApkDTO {

    private String applicationName;
    private String applicationPackage;

    private String applicationPath;
    /**
     * Kept alongside the single applicationPath; toHashMap adds each of the two under its own key,
     * and only when it is non-null.
     */
    private String[] applicationPaths;

    private String appVersion;
    private long appVersionCode;

    private long firstInstallTime;
    private long lastUpdateTime;

    /**
     * Both flags are ints rather than booleans; isSystemApplication goes into toHashMap as an
     * Integer, while isMultiSigned appears only through its getter.
     */
    private int isMultiSigned;
    private int isSystemApplication;

    private String applicationOwner;
    private String[] signatures;
    /**
     * Each array element is a map for one certificate; neither this nor initiatingCerts is copied
     * into toHashMap.
     */
    private Map<String, String>[] installerCerts;

    private String[] installerSignatures;
    private String installerPackageName;
    private String installerPath; // package location

    private String[] initiatingSignatures;
    private Map<String, String>[] initiatingCerts;

    private String initiatingPackageName;

    private String[] installerGrantedPermissions;

    public ApkDTO() {  }

    public String getAppVersion() {
        return appVersion;
    }

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationOwner() {
        return applicationOwner;
    }

    public String getApplicationPackage() {
        return applicationPackage;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public String[] getApplicationPaths() { return applicationPaths; }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public Map<String, String>[] getInitiatingCerts() {
        return initiatingCerts;
    }

    public String getInitiatingPackageName() {
        return initiatingPackageName;
    }

    public String[] getInitiatingSignatures() {
        return initiatingSignatures;
    }

    public Map<String, String>[] getInstallerCerts() {
        return installerCerts;
    }

    public String[] getInstallerGrantedPermissions() {
        return installerGrantedPermissions;
    }

    public String getInstallerPackageName() {
        return installerPackageName;
    }

    public String getInstallerPath() { return installerPath; }

    public String[] getInstallerSignatures() {
        return installerSignatures;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String[] getSignatures() {
        return signatures;
    }

    /**
     * Returns the int flag, not a boolean, despite the "is" prefix; the matching setter is
     * setMultiSigned.
     */
    public int isMultiSigned() {
        return isMultiSigned;
    }

    public int isSystemApplication() {
        return isSystemApplication;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationOwner(String applicationOwner) {
        this.applicationOwner = applicationOwner;
    }

    public void setApplicationPackage(String applicationPackage) {
        this.applicationPackage = applicationPackage;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    public void setApplicationPaths(String[] applicationPaths) {
        this.applicationPaths = applicationPaths;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setInitiatingCerts(Map<String, String>[] initiatingCerts) {
        this.initiatingCerts = initiatingCerts;
    }

    public void setInitiatingPackageName(String initiatingPackageName) {
        this.initiatingPackageName = initiatingPackageName;
    }

    public void setInitiatingSignatures(String[] initiatingSignatures) {
        this.initiatingSignatures = initiatingSignatures;
    }

    public void setInstallerCerts(Map<String, String>[] installerCerts) {
        this.installerCerts = installerCerts;
    }

    public void setInstallerGrantedPermissions(String[] installerGrantedPermissions) {
        this.installerGrantedPermissions = installerGrantedPermissions;
    }

    public void setInstallerPackageName(String installerPackageName) {
        this.installerPackageName = installerPackageName;
    }

    public void setInstallerPath(String installerPath) { this.installerPath = installerPath; }

    public void setInstallerSignatures(String[] installerSignatures) {
        this.installerSignatures = installerSignatures;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMultiSigned(int multiSigned) {
        isMultiSigned = multiSigned;
    }

    public void setSignatures(String[] signatures) {
        this.signatures = signatures;
    }

    public void setSystemApplication(int systemApplication) {
        isSystemApplication = systemApplication;
    }

    // Method to convert applicationDTO object to HashMap
    public HashMap<String,Object> toHashMap() {


        // Map to store application security attributes and it's values
        HashMap<String,Object> mapStamp = new HashMap<>();
        // Add properties to Hashmap
        mapStamp.put("applicationName", applicationName);

        // Null paths are left out, so the key is absent rather than present with a null value.
        if (null != applicationPath) {
            mapStamp.put("applicationPath", applicationPath);
        }
        if (null != applicationPaths) {
            mapStamp.put("applicationPaths", applicationPaths);
        }
        // These entries are written even when their fields are null, which HashMap allows, so the
        // keys are always present.
        mapStamp.put("applicationPackage",applicationPackage);
        // The installer package name is exported under a key that differs from the field name.
        mapStamp.put("applicationInstallerPackage", installerPackageName);
        mapStamp.put("applicationPackageVersion",appVersion);
        // The long fields are autoboxed to Long and are 0 if never set.
        mapStamp.put("applicationPackageVersionCode",appVersionCode);
        mapStamp.put("applicationFirstInstallTime",firstInstallTime);
        mapStamp.put("applicationLastUpdateTime",lastUpdateTime);
        mapStamp.put("isSystemApplication",isSystemApplication);
        if(null!=signatures){
            // The array reference itself is stored, so later changes to the array's elements show
            // through the returned map.
            mapStamp.put("applicationSignatures",signatures);
        }

        return mapStamp;
    }

}
