/*
 * Builds ScannerDb objects from a Context supplied by the injected provider. get fetches a Context
 * on each call, so each call creates a new ScannerDb rather than reusing an earlier one.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;

public final class ScannerDb_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  public ScannerDb_Factory(javax.inject.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScannerDb get() {
    return newInstance((Context) contextProvider.get());
  }

  public static ScannerDb_Factory create(javax.inject.Provider contextProvider) {
    return new ScannerDb_Factory(contextProvider);
  }

  public static ScannerDb newInstance(Context context) {
    return new ScannerDb(context);
  }
}
