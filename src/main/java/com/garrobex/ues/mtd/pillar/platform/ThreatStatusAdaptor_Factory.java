/*
 * Dagger factory that constructs a ThreatStatusAdaptor from a PlatformAdaptor and a
 * FeatureManager, each fetched from its own provider.
 */
package com.garrobex.ues.mtd.pillar.platform;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreatStatusAdaptor_Factory implements Factory {
  private final Provider platformAdaptorProvider;
  private final Provider featureManagerProvider;
  /**
   * Both providers are asked anew on each call, so whether the two dependencies are shared or
   * fresh depends on how those providers are scoped; a provider yielding the wrong type fails the
   * cast with ClassCastException.
   */
  public ThreatStatusAdaptor get() { return newInstance((PlatformAdaptor) platformAdaptorProvider.get(), (FeatureManager) featureManagerProvider.get()); }
  public ThreatStatusAdaptor_Factory(Provider platformAdaptorProvider, Provider featureManagerProvider) { this.platformAdaptorProvider = platformAdaptorProvider; this.featureManagerProvider = featureManagerProvider; }
  public static ThreatStatusAdaptor_Factory create(Provider platformAdaptorProvider, Provider featureManagerProvider) { return new ThreatStatusAdaptor_Factory(platformAdaptorProvider, featureManagerProvider); }
  public static ThreatStatusAdaptor newInstance(PlatformAdaptor platformAdaptor, FeatureManager featureManager) { return new ThreatStatusAdaptor(platformAdaptor, featureManager); }
}
