/*
 * Dagger members injector that fills the three injected fields of BackgroundSettingsActivity from
 * providers given at construction. injectMembers takes one instance from each provider, in the
 * order settings, feature manager, platform adaptor. It assigns each one through the static inject
 * methods, which write the activity's fields directly and so can also be called on their own.
 */
package com.garrobex.ues.mtd.pillar.system;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BackgroundSettingsActivity_MembersInjector implements MembersInjector<BackgroundSettingsActivity> {
    /**
     * Each provider is queried on every injectMembers call; whether it yields a new or a shared
     * instance depends on its Dagger binding.
     */
    private final Provider<BackgroundSettings> backgroundSettingsProvider;
    private final Provider<FeatureManager> featureManagerProvider;
    private final Provider<PlatformAdaptor> platformAdaptorProvider;

    public BackgroundSettingsActivity_MembersInjector(Provider<BackgroundSettings> backgroundSettingsProvider, Provider<FeatureManager> featureManagerProvider, Provider<PlatformAdaptor> platformAdaptorProvider) {
        this.backgroundSettingsProvider = backgroundSettingsProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.platformAdaptorProvider = platformAdaptorProvider;
    }

    public static MembersInjector<BackgroundSettingsActivity> create(Provider<BackgroundSettings> backgroundSettingsProvider, Provider<FeatureManager> featureManagerProvider, Provider<PlatformAdaptor> platformAdaptorProvider) {
        return new BackgroundSettingsActivity_MembersInjector(backgroundSettingsProvider, featureManagerProvider, platformAdaptorProvider);
    }

    /**
     * Assigns the field directly, so the activity field must be reachable from this package.
     */
    public static void injectBackgroundSettings(BackgroundSettingsActivity backgroundSettingsActivity, BackgroundSettings backgroundSettings) {
        backgroundSettingsActivity.backgroundSettings = backgroundSettings;
    }

    public static void injectFeatureManager(BackgroundSettingsActivity backgroundSettingsActivity, FeatureManager featureManager) {
        backgroundSettingsActivity.featureManager = featureManager;
    }

    public static void injectPlatformAdaptor(BackgroundSettingsActivity backgroundSettingsActivity, PlatformAdaptor platformAdaptor) {
        backgroundSettingsActivity.platformAdaptor = platformAdaptor;
    }

    /**
     * Each call overwrites all three fields with values freshly taken from the providers.
     */
    public void injectMembers(BackgroundSettingsActivity backgroundSettingsActivity) {
        injectBackgroundSettings(backgroundSettingsActivity, this.backgroundSettingsProvider.get());
        injectFeatureManager(backgroundSettingsActivity, this.featureManagerProvider.get());
        injectPlatformAdaptor(backgroundSettingsActivity, this.platformAdaptorProvider.get());
    }
}
