/*
 * Dagger factory for KnoxAttestation. get pulls a FeatureManager from the provider supplied at
 * creation and passes it to the constructor, so each call yields a new KnoxAttestation. Whether
 * that FeatureManager is shared depends on the provider.
 */
package com.garrobex.ues.mtd.pillar.knox;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KnoxAttestation_Factory implements Factory {
  private final Provider featureManagerProvider;

  public KnoxAttestation_Factory(Provider featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public KnoxAttestation get() {
    // The cast assumes the provider yields a FeatureManager; any other type throws
    // ClassCastException here.
    return newInstance((FeatureManager) featureManagerProvider.get());
  }

  public static KnoxAttestation_Factory create(Provider featureManagerProvider) {
    return new KnoxAttestation_Factory(featureManagerProvider);
  }

  public static KnoxAttestation newInstance(FeatureManager featureManager) {
    return new KnoxAttestation(featureManager);
  }
}
