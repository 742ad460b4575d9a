package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;

public final class ContentProviderManager_Factory implements p9.b_2 {
  private final q9.a_2 contextProvider;

  public ContentProviderManager_Factory(q9.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentProviderManager get() {
    // The context is fetched again on every get(), and each call builds a new
    // ContentProviderManager. Nothing is cached here.
    return newInstance((Context) contextProvider.get());
  }

  public static ContentProviderManager_Factory create(q9.a_2 contextProvider) {
    return new ContentProviderManager_Factory(contextProvider);
  }

  public static ContentProviderManager newInstance(Context context) {
    return new ContentProviderManager(context);
  }
}
