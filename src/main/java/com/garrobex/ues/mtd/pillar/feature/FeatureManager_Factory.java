/*
 * Dagger factory for FeatureManager; every get call builds a new FeatureManager through
 * newInstance, and each one registers itself with native code.
 */
package com.garrobex.ues.mtd.pillar.feature;

import feature.FeatureManagerHolder;

import dagger.internal.Factory;

public final class FeatureManager_Factory implements Factory {
  @Override
  public FeatureManager get() {
    return newInstance();
  }

  public static FeatureManager_Factory create() {
    // Returns the factory instance held by FeatureManagerHolder instead of creating one.
    return FeatureManagerHolder.featureManagerFactory;
  }

  public static FeatureManager newInstance() {
    return new FeatureManager();
  }

}
