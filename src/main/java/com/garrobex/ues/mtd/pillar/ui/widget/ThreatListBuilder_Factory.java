package com.garrobex.ues.mtd.pillar.ui.widget;

import android.content.Context;

import app.di.b_2;

import q9.a_2;

/**
 * Reads the Context from the provider on every get, so each call makes a new ThreatListBuilder.
 */
public final class ThreatListBuilder_Factory implements b_2 {
  private final a_2 contextProvider;

  public ThreatListBuilder_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThreatListBuilder get() {
    // The cast requires the provider to yield a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static ThreatListBuilder_Factory create(a_2 contextProvider) {
    return new ThreatListBuilder_Factory(contextProvider);
  }

  public static ThreatListBuilder newInstance(Context context) {
    return new ThreatListBuilder(context);
  }
}
