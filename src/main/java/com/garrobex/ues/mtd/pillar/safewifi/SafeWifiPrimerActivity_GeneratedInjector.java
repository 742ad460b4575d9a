/*
 * Component contract that InjectedActivity.inject casts to, to inject SafeWifiPrimerActivity.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

public interface SafeWifiPrimerActivity_GeneratedInjector {
  void injectSafeWifiPrimerActivity(SafeWifiPrimerActivity safeWifiPrimerActivity);
}
