/*
 * Subclass of c_2 whose constructor zeroes its data collection settings. These are the master
 * flag, the upload interval, channel and size limits, and, for each of the ten sensors, its
 * enabled flag, poll start and poll interval.
 */
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.c_2;

public class WidgetConfig extends c_2 {
    public WidgetConfig()
    {
        // The superclass constructor runs first, so any defaults it sets for these fields are
        // replaced by the values below.
        super();

        this.mDataCollectionEnabled = false;
        // Upload sizes and intervals all start at 0; values are stored as given, with no range
        // checks in this class.
        this.mUploadInterval = 0;
        this.mUploadChannel = 0;
        this.mUploadMaxSize = 0;
        this.mUploadCellularMaxSize = 0;
        this.mUploadMaxStorageSize = 0;
        this.mAnalyticsIdentityEnabled = false;
        this.mAnalyticsIdentityPollStart = 0;
        this.mAnalyticsIdentityPollInterval = 0;
        this.mBatterySensorEnabled = false;
        this.mBatterySensorPollStart = 0;
        this.mBatterySensorPollInterval = 0;
        this.mThreadsSensorEnabled = false;
        this.mThreadsSensorPollStart = 0;
        this.mThreadsSensorPollInterval = 0;
        this.mAppsSensorEnabled = false;
        this.mAppsSensorPollStart = 0;
        this.mAppsSensorPollInterval = 0;
        this.mFilesSensorEnabled = false;
        this.mFilesSensorPollStart = 0;
        this.mFilesSensorPollInterval = 0;
        this.mPropertiesSensorEnabled = false;
        this.mPropertiesSensorPollStart = 0;
        this.mPropertiesSensorPollInterval = 0;
        this.mLibrariesSensorEnabled = false;
        this.mLibrariesSensorPollStart = 0;
        this.mLibrariesSensorPollInterval = 0;
        this.mNetworkingSensorEnabled = false;
        this.mNetworkingSensorPollStart = 0;
        this.mNetworkingSensorPollInterval = 0;
        this.mCertificateSensorEnabled = false;
        this.mCertificateSensorPollStart = 0;
        this.mCertificateSensorPollInterval = 0;
        this.mDeviceSecuritySensorEnabled = false;
        this.mDeviceSecuritySensorPollStart = 0;
        this.mDeviceSecuritySensorPollInterval = 0;
    }
}
