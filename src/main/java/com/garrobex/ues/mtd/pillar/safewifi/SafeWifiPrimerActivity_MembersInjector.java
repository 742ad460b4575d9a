/*
 * Dagger members injector that fills SafeWifiPrimerActivity's featureManager and safeWifi fields.
 * The untyped injectMembers casts and delegates to the typed one, which pulls a value from each
 * provider and writes it through the static setters.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

public final class SafeWifiPrimerActivity_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider featureManagerProvider;

  private final javax.inject.Provider safeWifiProvider;

  public void injectMembers(Object instance) {
    // Throws ClassCastException if handed anything other than a SafeWifiPrimerActivity.
    injectMembers((SafeWifiPrimerActivity) instance);
  }

  public void injectMembers(SafeWifiPrimerActivity instance) {
    // FeatureManager is assigned before SafeWifi; each provider is queried on every injection.
    injectFeatureManager(instance, (FeatureManager) featureManagerProvider.get());
    injectSafeWifi(instance, (SafeWifi) safeWifiProvider.get());
  }

  public SafeWifiPrimerActivity_MembersInjector(javax.inject.Provider featureManagerProvider,
      javax.inject.Provider safeWifiProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.safeWifiProvider = safeWifiProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider featureManagerProvider, javax.inject.Provider safeWifiProvider) {
    return new SafeWifiPrimerActivity_MembersInjector(featureManagerProvider, safeWifiProvider);
  }

  public static void injectFeatureManager(SafeWifiPrimerActivity instance,
      FeatureManager featureManager) {
    // Direct field writes, so these fields must be non-private and visible within this package.
    instance.featureManager = featureManager;
  }

  public static void injectSafeWifi(SafeWifiPrimerActivity instance, SafeWifi safeWifi) {
    instance.safeWifi = safeWifi;
  }
}
