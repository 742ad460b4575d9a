package com.garrobex.ues.mtd.pillar.smsscanner;

public final class SmsPermissionActivity_MembersInjector implements i9.a_2 {
  private final q9.a_2 scannerProvider;

  public SmsPermissionActivity_MembersInjector(q9.a_2 scannerProvider) {
    this.scannerProvider = scannerProvider;
  }

  public static i9.a_2 create(q9.a_2 scannerProvider) {
    return new SmsPermissionActivity_MembersInjector(scannerProvider);}

  public void injectMembers(Object instance) {
    injectMembers((SmsPermissionActivity) instance);
  }

  public void injectMembers(SmsPermissionActivity instance) {
    // A scanner is fetched again on each injectMembers call.
    injectScanner(instance, (SmsScanner) scannerProvider.get());
  }

  public static void injectScanner(SmsPermissionActivity instance, SmsScanner scanner) {
    // Writes the field directly, so scanner must not become private.
    instance.scanner = scanner;
  }
}
