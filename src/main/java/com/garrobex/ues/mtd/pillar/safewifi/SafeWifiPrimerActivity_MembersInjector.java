package com.garrobex.ues.mtd.pillar.safewifi;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

public final class SafeWifiPrimerActivity_MembersInjector implements i9.a_2 {
  private final q9.a_2 featureManagerProvider;

  private final q9.a_2 safeWifiProvider;

  public void injectMembers(Object instance) {
    injectMembers((SafeWifiPrimerActivity) instance);
  }

  /**
   * Fills both fields from their providers, feature manager first; each call fetches new values.
   */
  public void injectMembers(SafeWifiPrimerActivity instance) {
    injectFeatureManager(instance, (FeatureManager) featureManagerProvider.get());
    injectSafeWifi(instance, (SafeWifi) safeWifiProvider.get());
  }

  public SafeWifiPrimerActivity_MembersInjector(q9.a_2 featureManagerProvider,
      q9.a_2 safeWifiProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.safeWifiProvider = safeWifiProvider;
  }

  public static i9.a_2 create(
      q9.a_2 featureManagerProvider, q9.a_2 safeWifiProvider) {
    return new SafeWifiPrimerActivity_MembersInjector(featureManagerProvider, safeWifiProvider);
  }

  /**
   * Writes the field directly, so the activity's field must stay visible to this class.
   */
  public static void injectFeatureManager(SafeWifiPrimerActivity instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectSafeWifi(SafeWifiPrimerActivity instance, SafeWifi safeWifi) {
    instance.safeWifi = safeWifi;
  }
}
