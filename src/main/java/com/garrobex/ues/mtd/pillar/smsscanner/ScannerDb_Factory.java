package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;

public final class ScannerDb_Factory implements p9.b_2 {
  private final q9.a_2 contextProvider;

  public ScannerDb_Factory(q9.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScannerDb get() {
    // Each call reads the context anew and returns a new ScannerDb. No instance is shared.
    return newInstance((Context) contextProvider.get());
  }

  public static ScannerDb_Factory create(q9.a_2 contextProvider) {
    return new ScannerDb_Factory(contextProvider);
  }

  public static ScannerDb newInstance(Context context) {
    return new ScannerDb(context);
  }
}
