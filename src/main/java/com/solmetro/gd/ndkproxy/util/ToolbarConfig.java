/*
 * Subclass of a_2 that starts fully off. The enabled flag, the system apps scan flag and both list
 * priority flags are false. Four new empty raw lists hold the app and certificate allow and block
 * entries.
 */
package com.solmetro.gd.ndkproxy.util;

import java.util.ArrayList;

public class ToolbarConfig extends com.garrobex.security.mtd.policy.a_2 {
    public ToolbarConfig()
    {
        super();
        this.mEnabled = false;
        this.mSystemAppsScanEnabled = false;
        this.mApkWhiteListPriority = false;
        this.mApkBlackListPriority = false;
        this.mAppsWhiteList = new ArrayList();
        this.mCertWhiteList = new ArrayList();
        this.mAppsBlackList = new ArrayList();
        this.mCertBlackList = new ArrayList();
    }
}
