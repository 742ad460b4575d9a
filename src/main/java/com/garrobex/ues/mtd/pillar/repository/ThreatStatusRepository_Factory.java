package com.garrobex.ues.mtd.pillar.repository;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.platform.ThreatStatusAdaptor;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;

import app.di.b_2;

import q9.a_2;

/**
 * Supplies ThreatStatusRepository from three providers; each get() pulls all three again and
 * builds a new repository.
 */
public final class ThreatStatusRepository_Factory implements b_2 {
  private final a_2 contextProvider;
  /**
   * This provider must yield an SmsScanner; get() casts to it and throws ClassCastException
   * otherwise.
   */
  private final a_2 messageScannerProvider;
  private final a_2 threatStatusAdaptorProvider;
  public ThreatStatusRepository get() { return newInstance((Context) contextProvider.get(), (SmsScanner) messageScannerProvider.get(), (ThreatStatusAdaptor) threatStatusAdaptorProvider.get()); }
  public ThreatStatusRepository_Factory(a_2 contextProvider, a_2 messageScannerProvider, a_2 threatStatusAdaptorProvider) { this.contextProvider = contextProvider; this.messageScannerProvider = messageScannerProvider; this.threatStatusAdaptorProvider = threatStatusAdaptorProvider; }
  public static ThreatStatusRepository_Factory create(a_2 contextProvider, a_2 messageScannerProvider, a_2 threatStatusAdaptorProvider) { return new ThreatStatusRepository_Factory(contextProvider, messageScannerProvider, threatStatusAdaptorProvider); }
  public static ThreatStatusRepository newInstance(Context context, SmsScanner messageScanner, ThreatStatusAdaptor threatStatusAdaptor) { return new ThreatStatusRepository(context, messageScanner, threatStatusAdaptor); }
}
