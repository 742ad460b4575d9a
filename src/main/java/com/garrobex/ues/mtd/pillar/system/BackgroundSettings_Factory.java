/*
 * Dagger factory that builds a new BackgroundSettings on each get call, taking the feature manager
 * from the provider given at creation. newInstance builds one directly from a FeatureManager the
 * caller already has.
 */
package com.garrobex.ues.mtd.pillar.system;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackgroundSettings_Factory implements Factory<BackgroundSettings> {
    private final Provider<FeatureManager> featureManagerProvider;

    public BackgroundSettings_Factory(Provider<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    public static BackgroundSettings_Factory create(Provider<FeatureManager> featureManagerProvider) {
        return new BackgroundSettings_Factory(featureManagerProvider);
    }

    public static BackgroundSettings newInstance(FeatureManager featureManager) {
        return new BackgroundSettings(featureManager);
    }

    @Override // javax.inject.Provider
    public BackgroundSettings get() {
        // The provider is asked on each call, and this factory caches nothing itself.
        return newInstance(this.featureManagerProvider.get());
    }
}
