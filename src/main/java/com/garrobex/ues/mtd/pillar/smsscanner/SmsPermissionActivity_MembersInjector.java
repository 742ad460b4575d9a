/*
 * Fills the scanner field of an SmsPermissionActivity from a provider. injectMembers fetches a
 * scanner on each call and hands it to injectScanner, which writes the field directly, so that
 * field must be visible from this package.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public final class SmsPermissionActivity_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider scannerProvider;

  public SmsPermissionActivity_MembersInjector(javax.inject.Provider scannerProvider) {
    this.scannerProvider = scannerProvider;
  }

  public static dagger.MembersInjector create(javax.inject.Provider scannerProvider) {
    return new SmsPermissionActivity_MembersInjector(scannerProvider);}

  /**
   * Casts to SmsPermissionActivity and delegates; an argument of any other type throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((SmsPermissionActivity) instance);
  }

  public void injectMembers(SmsPermissionActivity instance) {
    injectScanner(instance, (SmsScanner) scannerProvider.get());
  }

  public static void injectScanner(SmsPermissionActivity instance, SmsScanner scanner) {
    instance.scanner = scanner;
  }
}
