/*
 * Dagger factory that assembles a ThreatStatusRepository from a Context, an SmsScanner and a
 * ThreatStatusAdaptor. get() resolves the three providers in that order and forwards the values to
 * newInstance, which calls the repository constructor.
 */
package com.garrobex.ues.mtd.pillar.repository;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.platform.ThreatStatusAdaptor;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreatStatusRepository_Factory implements Factory {
  private final Provider contextProvider;
  /**
   * Supplies the SmsScanner passed as the repository's messageScanner argument.
   */
  private final Provider messageScannerProvider;
  private final Provider threatStatusAdaptorProvider;
  /**
   * The providers are invoked in constructor-argument order on every call and nothing is cached
   * here, so each get() yields a new repository.
   */
  public ThreatStatusRepository get() { return newInstance((Context) contextProvider.get(), (SmsScanner) messageScannerProvider.get(), (ThreatStatusAdaptor) threatStatusAdaptorProvider.get()); }
  public ThreatStatusRepository_Factory(Provider contextProvider, Provider messageScannerProvider, Provider threatStatusAdaptorProvider) { this.contextProvider = contextProvider; this.messageScannerProvider = messageScannerProvider; this.threatStatusAdaptorProvider = threatStatusAdaptorProvider; }
  public static ThreatStatusRepository_Factory create(Provider contextProvider, Provider messageScannerProvider, Provider threatStatusAdaptorProvider) { return new ThreatStatusRepository_Factory(contextProvider, messageScannerProvider, threatStatusAdaptorProvider); }
  public static ThreatStatusRepository newInstance(Context context, SmsScanner messageScanner, ThreatStatusAdaptor threatStatusAdaptor) { return new ThreatStatusRepository(context, messageScanner, threatStatusAdaptor); }
}
