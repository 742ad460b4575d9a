/*
 * Dagger factory for NotificationManager; get asks the Context provider for a value on each call
 * and hands it to newInstance.
 */
package com.garrobex.ues.mtd.pillar.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManager_Factory implements Factory {
  private final Provider contextProvider;

  public NotificationManager_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // Raw Provider, so the cast to Context is checked only at run time.
    return newInstance((Context) contextProvider.get());
  }

  public static NotificationManager_Factory create(Provider contextProvider) {
    return new NotificationManager_Factory(contextProvider);
  }

  public static NotificationManager newInstance(Context context) {
    return new NotificationManager(context);
  }
}
