/*
 * Builds PlatformAdaptor instances for Dagger: get() pulls a Context from the stored provider on
 * each call and hands it to newInstance, which calls the constructor directly.
 */
package com.garrobex.ues.mtd.pillar.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformAdaptor_Factory implements Factory {
  private final Provider contextProvider;
  public PlatformAdaptor get() { return newInstance((Context) contextProvider.get()); }
  public PlatformAdaptor_Factory(Provider contextProvider) { this.contextProvider = contextProvider; }
  public static PlatformAdaptor_Factory create(Provider contextProvider) { return new PlatformAdaptor_Factory(contextProvider); }
  public static PlatformAdaptor newInstance(Context context) { return new PlatformAdaptor(context); }
}
