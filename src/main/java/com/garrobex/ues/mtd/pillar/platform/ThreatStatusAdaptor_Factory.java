package com.garrobex.ues.mtd.pillar.platform;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import app.di.b_2;

import q9.a_2;

public final class ThreatStatusAdaptor_Factory implements b_2 {
  private final a_2 platformAdaptorProvider;
  private final a_2 featureManagerProvider;
  /**
   * Builds a new ThreatStatusAdaptor on every call; the casts throw ClassCastException if a
   * provider returns another type.
   */
  public ThreatStatusAdaptor get() { return newInstance((PlatformAdaptor) platformAdaptorProvider.get(), (FeatureManager) featureManagerProvider.get()); }
  public ThreatStatusAdaptor_Factory(a_2 platformAdaptorProvider, a_2 featureManagerProvider) { this.platformAdaptorProvider = platformAdaptorProvider; this.featureManagerProvider = featureManagerProvider; }
  public static ThreatStatusAdaptor_Factory create(a_2 platformAdaptorProvider, a_2 featureManagerProvider) { return new ThreatStatusAdaptor_Factory(platformAdaptorProvider, featureManagerProvider); }
  /**
   * Argument order follows the constructor: platform adaptor first, then feature manager.
   */
  public static ThreatStatusAdaptor newInstance(PlatformAdaptor platformAdaptor, FeatureManager featureManager) { return new ThreatStatusAdaptor(platformAdaptor, featureManager); }
}
