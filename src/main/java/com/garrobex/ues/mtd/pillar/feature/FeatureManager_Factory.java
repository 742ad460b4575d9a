package com.garrobex.ues.mtd.pillar.feature;

import feature.FeatureManagerHolder;

import app.di.ScopedProvider;

/**
 * get() builds a new FeatureManager on each call, and each one registers with native code.
 */
public final class FeatureManager_Factory implements ScopedProvider {
  @Override
  public FeatureManager get() {
    return newInstance();
  }

  public static FeatureManager_Factory create() {
    // Returns the holder's shared factory instead of constructing one.
    return FeatureManagerHolder.INSTANCE;
  }

  public static FeatureManager newInstance() {
    return new FeatureManager();
  }

}
