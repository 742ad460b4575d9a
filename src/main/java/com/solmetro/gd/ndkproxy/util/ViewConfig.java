/*
 * Subclass of e_2 that gives every flag a false default, sets the action to 0 and creates four new
 * empty lists.
 */
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.e_2;

import java.util.ArrayList;

public class ViewConfig extends e_2 {

    /**
     * There is no explicit super() call here, so the implicit no-argument superclass constructor
     * runs first, and these assignments then overwrite its fields.
     */
    public ViewConfig()
    {
        this.mEnabled = false;
        this.mAction = 0;
        this.mWhiteList = new ArrayList();
        this.mBlackList = new ArrayList();
        this.mEnabledApps = new ArrayList();
        this.mBBInfraWhitelistUrls = new ArrayList();
        this.mOffdeviceActionOverride = false;
        this.mOffdeviceDetection = false;
        this.mOndeviceActionOverride = false;
        this.mOndeviceDetection = false;
        this.mRemoteDetectionHash = false;
        this.mRemoteDetectionPlain = false;
    }
}
