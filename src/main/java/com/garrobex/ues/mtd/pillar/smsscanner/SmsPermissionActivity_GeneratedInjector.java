/*
 * Lets a component inject members into an SmsPermissionActivity; InjectingBaseActivity casts its
 * component to this type.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public interface SmsPermissionActivity_GeneratedInjector {
  void injectSmsPermissionActivity(SmsPermissionActivity smsPermissionActivity);
}
