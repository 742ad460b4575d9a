/*
 * Dagger factory for SafeWifi: get() fetches a FeatureManager and a PlatformAdaptor from its two
 * providers and passes them to newInstance, which calls the SafeWifi constructor.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;

public final class SafeWifi_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider featureManagerProvider;
  private final javax.inject.Provider platformAdaptorProvider;
  /**
   * Each get() builds a new SafeWifi, so its stored completion callback is only shared between
   * callers that receive the same instance.
   */
  public SafeWifi get() { return newInstance((FeatureManager) featureManagerProvider.get(), (PlatformAdaptor) platformAdaptorProvider.get()); }
  public SafeWifi_Factory(javax.inject.Provider featureManagerProvider, javax.inject.Provider platformAdaptorProvider) { this.featureManagerProvider = featureManagerProvider; this.platformAdaptorProvider = platformAdaptorProvider; }
  public static SafeWifi_Factory create(javax.inject.Provider featureManagerProvider, javax.inject.Provider platformAdaptorProvider) { return new SafeWifi_Factory(featureManagerProvider, platformAdaptorProvider); }
  public static SafeWifi newInstance(FeatureManager featureManager, PlatformAdaptor platformAdaptor) { return new SafeWifi(featureManager, platformAdaptor); }
}
