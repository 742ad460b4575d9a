/*
 * Dagger factory for MtdControlStateModel with no dependencies: get and newInstance each build a
 * new model, while create returns ModelFactoryHolder.INSTANCE.
 */
package com.garrobex.ues.mtd.pillar.model;

import dagger.internal.Factory;

import holder.ModelFactoryHolder;

public final class MtdControlStateModel_Factory implements Factory {
  @Override
  public MtdControlStateModel get() {
    return newInstance();
  }

  public static MtdControlStateModel_Factory create() {
    return ModelFactoryHolder.INSTANCE;
  }

  public static MtdControlStateModel newInstance() {
    return new MtdControlStateModel();
  }
}
