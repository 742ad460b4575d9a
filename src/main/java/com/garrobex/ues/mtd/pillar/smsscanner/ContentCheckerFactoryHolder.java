/*
 * Holds the one shared ContentChecker_Factory, created when this class is first initialized.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public abstract class ContentCheckerFactoryHolder {
   public static final ContentChecker_Factory INSTANCE = new ContentChecker_Factory();
}
