/*
 * Declares the Java side of a native configuration bridge; every method is native, so the
 * behaviour lives in the loaded library. Instance methods need an object, while the static setters
 * and getters can be called without one.
 */
package com.solmetro.gd.ndkproxy.util;

public class PrefsConfig {

    public native void ndkInit();

    public static native void setLegacyProvID(String provId);

    /**
     * Takes seventeen positional arguments, fifteen of them String, so their order must match the
     * native signature exactly.
     */
    public static native void initDeviceInfo(
            String deviceEUID, String hardwareId, String manufacturer, String deviceModel, String cellIMEI, String cellIMSI,
            int devicePlatform, String getJoinConfig, String serialDeviceId, String serialDevicePlatform,
            String productModel, String androidVersion, String groupId, String userId, String emailAddress, String appPackage,
            boolean adminConnection);

    public native void setUserId(String userId);

    public native void setProvDeviceId(String deviceId);

    public native void obtainSharedUserId();

    public native void finishNative();

    public static native String getDeviceId();

    public static native String getUserId();

    public static native String getApplicationId();
}
