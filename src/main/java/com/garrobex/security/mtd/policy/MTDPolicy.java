package com.garrobex.security.mtd.policy;

import com.solmetro.gd.ndkproxy.util.MenuConfig;
import com.solmetro.gd.ndkproxy.util.SnackBarConfig;
import com.solmetro.gd.ndkproxy.util.ToastConfig;
import com.solmetro.gd.ndkproxy.util.ToolbarConfig;
import com.solmetro.gd.ndkproxy.util.ViewConfig;
import com.solmetro.gd.ndkproxy.util.WidgetConfig;

/**
 * The MTD policy as the engine hands it over: one part per feature, each starting from its
 * all-off default, whose fields the engine fills.
 */
public class MTDPolicy {
    public final MenuConfig mSideloadConfig = new MenuConfig();
    public final ToolbarConfig mApkScanningConfig = new ToolbarConfig();
    public final WidgetConfig mDataCollectionConfig = new WidgetConfig();
    public final SnackBarConfig mSafeWiFiConfig = new SnackBarConfig();
    public final ViewConfig mUrlScanningConfig = new ViewConfig();
    public final ToastConfig mMiTMDetectionConfig = new ToastConfig();

    public boolean isApkSideloadEnabled() {
        return mSideloadConfig.mSideloadEnabled;
    }

    public boolean isApkScanningEnabled() {
        return mApkScanningConfig.mEnabled;
    }

    public boolean isSafeWiFiEnabled() {
        return mSafeWiFiConfig.mEnabled;
    }

    public boolean isMiTMDetectionEnabled() {
        return mMiTMDetectionConfig.mEnabled;
    }

    public boolean isDataCollectionEnabled() {
        return mDataCollectionConfig.mDataCollectionEnabled;
    }

    public boolean isDataCollectionAnalyticsIdentitySensorEnabled() {
        return mDataCollectionConfig.mAnalyticsIdentityEnabled;
    }

    public float getDataCollectionAnalyticsIdentitySensorPollStart() {
        return mDataCollectionConfig.mAnalyticsIdentityPollStart;
    }

    public float getDataCollectionAnalyticsIdentitySensorPollInterval() {
        return mDataCollectionConfig.mAnalyticsIdentityPollInterval;
    }

    public boolean isDataCollectionBatterySensorEnabled() {
        return mDataCollectionConfig.mBatterySensorEnabled;
    }

    public float getDataCollectionBatterySensorPollStart() {
        return mDataCollectionConfig.mBatterySensorPollStart;
    }

    public float getDataCollectionBatterySensorPollInterval() {
        return mDataCollectionConfig.mBatterySensorPollInterval;
    }

    public boolean isDataCollectionThreadsSensorEnabled() {
        return mDataCollectionConfig.mThreadsSensorEnabled;
    }

    public float getDataCollectionThreadsSensorPollStart() {
        return mDataCollectionConfig.mThreadsSensorPollStart;
    }

    public float getDataCollectionThreadsSensorPollInterval() {
        return mDataCollectionConfig.mThreadsSensorPollInterval;
    }

    public boolean isDataCollectionAppsSensorEnabled() {
        return mDataCollectionConfig.mAppsSensorEnabled;
    }

    public float getDataCollectionAppsSensorPollStart() {
        return mDataCollectionConfig.mAppsSensorPollStart;
    }

    public float getDataCollectionAppsSensorPollInterval() {
        return mDataCollectionConfig.mAppsSensorPollInterval;
    }

    public boolean isDataCollectionFilesSensorEnabled() {
        return mDataCollectionConfig.mFilesSensorEnabled;
    }

    public float getDataCollectionFilesSensorPollStart() {
        return mDataCollectionConfig.mFilesSensorPollStart;
    }

    public float getDataCollectionFilesSensorPollInterval() {
        return mDataCollectionConfig.mFilesSensorPollInterval;
    }

    public boolean isDataCollectionPropertiesSensorEnabled() {
        return mDataCollectionConfig.mPropertiesSensorEnabled;
    }

    public float getDataCollectionPropertiesSensorPollStart() {
        return mDataCollectionConfig.mPropertiesSensorPollStart;
    }

    public float getDataCollectionPropertiesSensorPollInterval() {
        return mDataCollectionConfig.mPropertiesSensorPollInterval;
    }

    public boolean isDataCollectionLibrariesSensorEnabled() {
        return mDataCollectionConfig.mLibrariesSensorEnabled;
    }

    public float getDataCollectionLibrariesSensorPollStart() {
        return mDataCollectionConfig.mLibrariesSensorPollStart;
    }

    public float getDataCollectionLibrariesSensorPollInterval() {
        return mDataCollectionConfig.mLibrariesSensorPollInterval;
    }

    public boolean isDataCollectionNetworkingSensorEnabled() {
        return mDataCollectionConfig.mNetworkingSensorEnabled;
    }

    public float getDataCollectionNetworkingSensorPollStart() {
        return mDataCollectionConfig.mNetworkingSensorPollStart;
    }

    public float getDataCollectionNetworkingSensorPollInterval() {
        return mDataCollectionConfig.mNetworkingSensorPollInterval;
    }

    public boolean isDataCollectionCertificateSensorEnabled() {
        return mDataCollectionConfig.mCertificateSensorEnabled;
    }

    public float getDataCollectionCertificateSensorPollStart() {
        return mDataCollectionConfig.mCertificateSensorPollStart;
    }

    public float getDataCollectionCertificateSensorPollInterval() {
        return mDataCollectionConfig.mCertificateSensorPollInterval;
    }

    public boolean isDataCollectionDeviceSecuritySensorEnabled() {
        return mDataCollectionConfig.mDeviceSecuritySensorEnabled;
    }

    public float getDataCollectionDeviceSecuritySensorPollStart() {
        return mDataCollectionConfig.mDeviceSecuritySensorPollStart;
    }

    public float getDataCollectionDeviceSecuritySensorPollInterval() {
        return mDataCollectionConfig.mDeviceSecuritySensorPollInterval;
    }
}
