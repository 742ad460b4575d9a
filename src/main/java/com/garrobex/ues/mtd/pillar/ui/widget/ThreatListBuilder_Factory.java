/*
 * Dagger factory that creates a new ThreatListBuilder on each get, taking its Context from the
 * injected provider.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreatListBuilder_Factory implements Factory {
  private final Provider contextProvider;

  public ThreatListBuilder_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThreatListBuilder get() {
    // The untyped provider's value is cast to Context, so any other type fails here with
    // ClassCastException.
    return newInstance((Context) contextProvider.get());
  }

  public static ThreatListBuilder_Factory create(Provider contextProvider) {
    return new ThreatListBuilder_Factory(contextProvider);
  }

  public static ThreatListBuilder newInstance(Context context) {
    return new ThreatListBuilder(context);
  }
}
