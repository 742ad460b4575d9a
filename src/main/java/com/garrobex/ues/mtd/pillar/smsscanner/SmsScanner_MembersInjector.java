package com.garrobex.ues.mtd.pillar.smsscanner;

import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

public final class SmsScanner_MembersInjector implements i9.a_2 {
  private final q9.a_2 taskExecutorProvider;

  public SmsScanner_MembersInjector(q9.a_2 taskExecutorProvider) {
    this.taskExecutorProvider = taskExecutorProvider;
  }

  public static i9.a_2 create(q9.a_2 taskExecutorProvider) {
    return new SmsScanner_MembersInjector(taskExecutorProvider);}

  public void injectMembers(Object instance) {
    // The cast is unchecked here, so a non-SmsScanner argument throws ClassCastException.
    injectMembers((SmsScanner) instance);
  }

  public void injectMembers(SmsScanner instance) {
    injectTaskExecutor(instance, (TaskExecutor) taskExecutorProvider.get());
  }

  public static void injectTaskExecutor(SmsScanner instance, TaskExecutor taskExecutor) {
    // Writes the field directly, so taskExecutor must not become private. SmsScanner_Factory.get
    // calls this right after construction.
    instance.taskExecutor = taskExecutor;
  }
}
