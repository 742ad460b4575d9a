package com.garrobex.attestation.impl.session;

import android.content.Context;

import androidx.appcompat.widget.y_2;

import com.garrobex.attestation.impl.AttestationContext;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.h_2;
import com.google.android.play.core.integrity.k_2;

import playservices.ContextModule;

import providers.TokenSupplier;

import java.util.logging.Level;

/**
 * Sends integrity token requests through one manager that all instances share.
 */
public final class IntegrityRequester {
  private final AttestationContext environment;
  private final IntegrityManager integrityManager;

  public IntegrityRequester(AttestationContext environment) {
    this.environment = environment;
    final Context context = environment.getContext();
    y_2 component;
    // The integrity component is created once and shared by all requesters.
    synchronized (k_2.class) {
      // The null check is inside the lock, so two threads cannot both build the component.
      if (k_2.a == null) {
        ContextModule module = new ContextModule();
        Context applicationContext = context.getApplicationContext();
        // The application context is kept in preference to the caller's. If getApplicationContext
        // returns null, the given context is used.
        module.context = applicationContext != null ? applicationContext : context;
        k_2.a = module.build();
      }
      component = k_2.a;
    }
    this.integrityManager = (IntegrityManager) ((TokenSupplier) component.f_3).get();
  }

  public Task request(byte[] data, long projectNumber) {
    String logTag = environment.getLogPrefix();
    environment.getLogger().log(Level.INFO, logTag + " SEW");
    // The bytes become a String with the platform default charset.
    return integrityManager.a(
        new h_2(
            new String(data), projectNumber));
  }
}
