/*
 * Builds a ContentProviderManager from a Context supplied by an injected provider. get asks the
 * provider for a Context on each call and passes it to newInstance, so each call yields a new
 * manager rather than a cached one.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;

public final class ContentProviderManager_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  public ContentProviderManager_Factory(javax.inject.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentProviderManager get() {
    // The raw Provider returns Object, so this cast throws ClassCastException if the provider
    // supplies anything other than a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static ContentProviderManager_Factory create(javax.inject.Provider contextProvider) {
    return new ContentProviderManager_Factory(contextProvider);
  }

  public static ContentProviderManager newInstance(Context context) {
    return new ContentProviderManager(context);
  }
}
