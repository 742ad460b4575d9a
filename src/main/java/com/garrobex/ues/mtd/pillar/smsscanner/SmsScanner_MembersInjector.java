/*
 * Sets the taskExecutor field on an existing SmsScanner. injectMembers gets a value from the
 * provider on each call and passes it to the static injectTaskExecutor, which SmsScanner_Factory
 * also calls right after construction.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

public final class SmsScanner_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider taskExecutorProvider;

  public SmsScanner_MembersInjector(javax.inject.Provider taskExecutorProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
  }

  public static dagger.MembersInjector create(javax.inject.Provider taskExecutorProvider) {
    return new SmsScanner_MembersInjector(taskExecutorProvider);}

  /**
   * Casts to SmsScanner and delegates; an argument of any other type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((SmsScanner) instance);
  }

  public void injectMembers(SmsScanner instance) {
    injectTaskExecutor(instance, (TaskExecutor) taskExecutorProvider.get());
  }

  /**
   * Writes the field directly, so a second call replaces the earlier executor.
   */
  public static void injectTaskExecutor(SmsScanner instance, TaskExecutor taskExecutor) {
    instance.taskExecutor = taskExecutor;
  }
}
