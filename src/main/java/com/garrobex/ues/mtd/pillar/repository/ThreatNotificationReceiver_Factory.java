/*
 * Dagger factory for ThreatNotificationReceiver: get() reads a Context from appContextProvider and
 * passes it to newInstance, which calls the receiver's constructor.
 */
package com.garrobex.ues.mtd.pillar.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreatNotificationReceiver_Factory implements Factory {
  private final Provider appContextProvider;
  /**
   * A fresh receiver is built on every get() call; this factory caches nothing itself.
   */
  public ThreatNotificationReceiver get() { return newInstance((Context) appContextProvider.get()); }
  public ThreatNotificationReceiver_Factory(Provider appContextProvider) { this.appContextProvider = appContextProvider; }
  public static ThreatNotificationReceiver_Factory create(Provider appContextProvider) { return new ThreatNotificationReceiver_Factory(appContextProvider); }
  public static ThreatNotificationReceiver newInstance(Context context) { return new ThreatNotificationReceiver(context); }
}
