package com.garrobex.security.mtd.policy;

import java.util.ArrayList;

/**
 * Policy part for URL scanning; the engine fills the fields.
 */
public class e_2 {
    public boolean mEnabled;
    public int mAction;
    public ArrayList mWhiteList;
    public ArrayList mBlackList;
    public ArrayList mEnabledApps;
    public ArrayList mBBInfraWhitelistUrls;
    public boolean mOffdeviceActionOverride;
    public boolean mOffdeviceDetection;
    public boolean mOndeviceActionOverride;
    public boolean mOndeviceDetection;
    public boolean mRemoteDetectionHash;
    public boolean mRemoteDetectionPlain;
}
