/*
 * Decides whether the Safe WiFi primer must be shown and launches SafeWifiPrimerActivity when it
 * must. showUI either completes at once or stores its callback and starts the activity;
 * onUIComplete later runs that stored callback once and drops it.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import android.content.Context;
import android.content.Intent;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;
import com.garrobex.ues.mtd.pillar.utility.IShowable;

/**
 * Shows the Safe WiFi primer when the feature is admin-enabled on a non-Chromebook device.
 */
public final class SafeWifi implements IShowable {

    private final FeatureManager featureManager;
    private final PlatformAdaptor platformAdaptor;

    /**
     * Pending completion callback set by showUI; null when no primer is in progress.
     */
    private kotlin.jvm.functions.Function0 onUICompleted;

    public SafeWifi(FeatureManager featureManager, PlatformAdaptor platformAdaptor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featureManager, "featureManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platformAdaptor, "platformAdaptor");

        this.featureManager = featureManager;
        this.platformAdaptor = platformAdaptor;
    }

    public final void onUIComplete() {
        kotlin.jvm.functions.Function0 callback = this.onUICompleted;
        if (callback != null) {
            callback.invoke();
        }

        // Cleared after invoking so a second onUIComplete call does nothing.
        this.onUICompleted = null;
    }

    @Override
    public boolean requiresUITime() {
        // True only when the feature status is ADMIN_ENABLED and the device is not a Chromebook;
        // any other status skips the primer.
        return (this.featureManager.getFeatureStatus(FeatureType.SAFE_WIFI) == FeatureStatus.ADMIN_ENABLED) &&
            !this.platformAdaptor.isChromebook();
    }

    @Override
    public void showUI(Context activityContext, kotlin.jvm.functions.Function0<kotlin.Unit> onComplete) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onComplete, "onComplete");

        // When no primer is needed, the callback runs synchronously and no activity starts.
        if (!requiresUITime()) {
            onComplete.invoke();
        } else {
            final Intent intent = new Intent(activityContext, SafeWifiPrimerActivity.class);
            intent.putExtra("user.initiated", false);

            // A second showUI before onUIComplete overwrites the earlier callback, which then
            // never runs.
            this.onUICompleted = onComplete;

            activityContext.startActivity(intent);
        }
    }
}
