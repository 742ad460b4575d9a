/*
 * Shows the Knox permission screen when Knox attestation is admin enabled. showUI either completes
 * at once or stores the completion callback and starts KnoxPermissionActivity. onUIComplete later
 * runs the stored callback and clears it.
 */
package com.garrobex.ues.mtd.pillar.knox;

import android.content.Context;
import android.content.Intent;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.utility.IShowable;

import kotlin.jvm.functions.Function0;

public final class KnoxAttestation implements IShowable {

    private final FeatureManager featureManager;

    private Function0 onUICompleted;

    public KnoxAttestation(FeatureManager featureManager) {
        this.featureManager = featureManager;
    }

    @Override
    public void showUI(Context activityContext, Function0<kotlin.Unit> onComplete) {
        // Any status other than ADMIN_ENABLED runs the callback straight away, and no activity
        // starts.
        if (!requiresUITime()) {
            onComplete.invoke();
            return;
        }


        Intent intent = new Intent(activityContext, KnoxPermissionActivity.class);
        // Marks this launch as not started by the user.
        intent.putExtra("user.initiated", false);

        // Stored before the activity starts so onUIComplete can reach it; a second showUI before
        // completion replaces the first callback, which then never runs.
        this.onUICompleted = onComplete;

        activityContext.startActivity(intent);
    }

    @Override
    public boolean requiresUITime() {
        return featureManager.getFeatureStatus(FeatureType.KNOX_ATTESTATION) == FeatureStatus.ADMIN_ENABLED;
    }

    public final void onUIComplete() {
        if (onUICompleted != null) {
            onUICompleted.invoke();
        }
        // Cleared after running, so a repeated onUIComplete call does nothing.
        onUICompleted = null;
    }
}
