package com.garrobex.ues.mtd.pillar.platform;

import android.content.Context;

import app.di.b_2;

import q9.a_2;

public final class PlatformAdaptor_Factory implements b_2 {
  private final a_2 contextProvider;
  /**
   * Each call asks the provider for a Context and builds a new PlatformAdaptor; nothing is cached
   * here.
   */
  public PlatformAdaptor get() { return newInstance((Context) contextProvider.get()); }
  public PlatformAdaptor_Factory(a_2 contextProvider) { this.contextProvider = contextProvider; }
  public static PlatformAdaptor_Factory create(a_2 contextProvider) { return new PlatformAdaptor_Factory(contextProvider); }
  public static PlatformAdaptor newInstance(Context context) { return new PlatformAdaptor(context); }
}
