/*
 * Decides whether the background app settings screen must be shown and, when it is, launches
 * BackgroundSettingsActivity and keeps the caller's completion callback until onUIComplete runs
 * it. The screen is needed only when the feature manager reports BACKGROUND_APP_SETTINGS as
 * ADMIN_ENABLED; otherwise showUI calls onComplete at once. The stored callback is shared state,
 * so a second showUI before completion replaces the first callback.
 */
package com.garrobex.ues.mtd.pillar.system;

import android.content.Context;
import android.content.Intent;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.utility.IShowable;

import kotlin.jvm.functions.Function0;

public final class BackgroundSettings implements IShowable {
    private final FeatureManager featureManager;
    private Function0 onUICompleted;

    public BackgroundSettings(FeatureManager featureManager) {
        this.featureManager = featureManager;
    }

    // Runs the pending completion callback once and clears it.
    public final void onUIComplete() {
        Function0 onUICompleted = this.onUICompleted;
        if (onUICompleted != null) {
            onUICompleted.invoke();
        }
        // Cleared even when no callback was stored, so a repeated onUIComplete call invokes
        // nothing.
        this.onUICompleted = null;
    }

    @Override // com.garrobex.ues.mtd.pillar.utility.IShowable
    public boolean requiresUITime() {
        return this.featureManager.getFeatureStatus(FeatureType.BACKGROUND_APP_SETTINGS) == FeatureStatus.ADMIN_ENABLED;
    }

    @Override // com.garrobex.ues.mtd.pillar.utility.IShowable
    public void showUI(Context activityContext, Function0 onComplete) {
        if (!requiresUITime()) {
            onComplete.invoke();
            return;
        }
        Intent intent = new Intent(activityContext, BackgroundSettingsActivity.class);
        // Launches made through this path set the user.initiated extra to false.
        intent.putExtra("user.initiated", false);
        // Stored before the activity starts, so the callback is already in place when the screen
        // finishes.
        this.onUICompleted = onComplete;
        activityContext.startActivity(intent);
    }
}
