/*
 * Holds one shared FeatureManager_Factory, created when the class is initialized.
 */
package feature;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager_Factory;

public abstract class FeatureManagerHolder {
    public static final FeatureManager_Factory featureManagerFactory = new FeatureManager_Factory();
}
