package com.garrobex.security.mtd.policy;

import java.util.ArrayList;

/**
 * Policy part for APK scanning; the engine fills the fields.
 */
public class a_2 {
    public boolean mEnabled;
    public boolean mSystemAppsScanEnabled;
    public boolean mApkWhiteListPriority;
    public boolean mApkBlackListPriority;
    public ArrayList mAppsWhiteList;
    public ArrayList mCertWhiteList;
    public ArrayList mAppsBlackList;
    public ArrayList mCertBlackList;
}
