/*
 * Builds ContentChecker objects that need no dependencies; create returns the shared holder
 * instance, while get makes a new ContentChecker on each call.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public final class ContentChecker_Factory implements dagger.internal.Factory {
  @Override
  public ContentChecker get() {
    return newInstance();
  }

  public static ContentChecker_Factory create() {
    return ContentCheckerFactoryHolder.INSTANCE;
  }

  public static ContentChecker newInstance() {
    return new ContentChecker();
  }
}
