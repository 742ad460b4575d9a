package com.garrobex.ues.mtd.pillar.repository;

import android.content.Context;

import app.di.b_2;

import q9.a_2;

public final class ThreatNotificationReceiver_Factory implements b_2 {
  private final a_2 appContextProvider;
  /**
   * The provider's Context is passed straight through, and a new receiver is built on every call.
   */
  public ThreatNotificationReceiver get() { return newInstance((Context) appContextProvider.get()); }
  public ThreatNotificationReceiver_Factory(a_2 appContextProvider) { this.appContextProvider = appContextProvider; }
  public static ThreatNotificationReceiver_Factory create(a_2 appContextProvider) { return new ThreatNotificationReceiver_Factory(appContextProvider); }
  public static ThreatNotificationReceiver newInstance(Context context) { return new ThreatNotificationReceiver(context); }
}
