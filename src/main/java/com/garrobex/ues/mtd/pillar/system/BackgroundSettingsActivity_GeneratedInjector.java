/*
 * Declares the hook through which a generated component injects BackgroundSettingsActivity's
 * fields.
 */
package com.garrobex.ues.mtd.pillar.system;

public interface BackgroundSettingsActivity_GeneratedInjector {
    void injectBackgroundSettingsActivity(BackgroundSettingsActivity backgroundSettingsActivity);
}
