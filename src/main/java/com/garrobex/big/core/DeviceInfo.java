package com.garrobex.big.core;

/** Information about an app and device */
public final class DeviceInfo {
    /** Optional Non-EWP version of app */
    public final String appVersion ;

    /** Optional Non-EWP version of app */
    public final long appVersionInt ;

    /** Unique app-specific device ID */
    public final String venueDeviceId ;

    /** Operating system version */
    public final String osVersion ;

    /** Operating system security version **/
    public final String osSecurityVersion;

    /** Optional Device model, safe to assume <code>Build.MODEL</code> */
    public final String deviceModel ;

    /** Optional User visible device model, safe to assume <code>Build.MODEL</code> */
    public final String deviceModelDisplayName ;

    /** Optional Device manufacturer, safe to assume <code>Build.MANUFACTURER</code> */
    public final String deviceManufacturer ;

    /**
     * All eight values are stored unchanged, with no null or range checks. Optional strings may be
     * null.
     */
    public DeviceInfo(String appVersion, long appVersionInt,
                      String venueDeviceId,
                      String osVersion,
                      String osSecurityVersion,
                      String deviceModel,
                      String deviceModelDisplayName,
                      String deviceManufacturer) {
        this.appVersion = appVersion ;
        this.appVersionInt = appVersionInt ;
        this.venueDeviceId = venueDeviceId ;
        this.osVersion = osVersion ;
        this.osSecurityVersion = osSecurityVersion;
        this.deviceModel = deviceModel ;
        this.deviceModelDisplayName = deviceModelDisplayName ;
        this.deviceManufacturer = deviceManufacturer ;
    }

    /**
     * venueDeviceId is never printed. Related values are joined by '/', and a null optional prints
     * as "null". For example, appVersion "2.1", appVersionInt 201, osVersion "13" and
     * osSecurityVersion null give "appVer=2.1/201 osVer=13/null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceInfo[appVer=");
        sb.append(this.appVersion);
        sb.append('/');
        sb.append(this.appVersionInt);
        sb.append(" osVer=");
        sb.append(this.osVersion);
        sb.append('/');
        sb.append(this.osSecurityVersion);
        sb.append(" dev=");
        sb.append(this.deviceModel);
        sb.append('/');
        sb.append(this.deviceModelDisplayName);
        sb.append('/');
        sb.append(this.deviceManufacturer);
        sb.append(']');
        return sb.toString();
    }
}
