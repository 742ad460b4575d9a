package com.garrobex.security.mtd.policy;

/**
 * Policy part for data collection: the switch, the upload limits and each sensor's switch, poll
 * start and poll interval in seconds; the engine fills the fields.
 */
public class c_2 {
    public boolean mDataCollectionEnabled;
    public int mUploadInterval;
    public int mUploadChannel;
    public int mUploadMaxSize;
    public int mUploadCellularMaxSize;
    public int mUploadMaxStorageSize;
    public boolean mAnalyticsIdentityEnabled;
    public float mAnalyticsIdentityPollStart;
    public float mAnalyticsIdentityPollInterval;
    public boolean mBatterySensorEnabled;
    public float mBatterySensorPollStart;
    public float mBatterySensorPollInterval;
    public boolean mThreadsSensorEnabled;
    public float mThreadsSensorPollStart;
    public float mThreadsSensorPollInterval;
    public boolean mAppsSensorEnabled;
    public float mAppsSensorPollStart;
    public float mAppsSensorPollInterval;
    public boolean mFilesSensorEnabled;
    public float mFilesSensorPollStart;
    public float mFilesSensorPollInterval;
    public boolean mPropertiesSensorEnabled;
    public float mPropertiesSensorPollStart;
    public float mPropertiesSensorPollInterval;
    public boolean mLibrariesSensorEnabled;
    public float mLibrariesSensorPollStart;
    public float mLibrariesSensorPollInterval;
    public boolean mNetworkingSensorEnabled;
    public float mNetworkingSensorPollStart;
    public float mNetworkingSensorPollInterval;
    public boolean mCertificateSensorEnabled;
    public float mCertificateSensorPollStart;
    public float mCertificateSensorPollInterval;
    public boolean mDeviceSecuritySensorEnabled;
    public float mDeviceSecuritySensorPollStart;
    public float mDeviceSecuritySensorPollInterval;
}
