/*
 * Builds SmsScanner objects from seven injected providers. get fetches six dependencies and passes
 * them to the constructor through newInstance. It then fetches a TaskExecutor and sets it on the
 * new scanner through SmsScanner_MembersInjector. Because the executor is set only after
 * construction, it is not available while the SmsScanner constructor runs. Each call to get asks
 * every provider again and returns a new scanner, while create only wraps the given providers.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.control.MtdControl;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

public final class SmsScanner_Factory implements dagger.internal.Factory {
  /**
   * Raw Providers return Object, so get casts each result to the type that newInstance expects.
   */
  private final javax.inject.Provider appContextProvider;

  private final javax.inject.Provider contentCheckerProvider;

  private final javax.inject.Provider featureManagerProvider;

  private final javax.inject.Provider contentProviderManagerProvider;

  private final javax.inject.Provider scannerDbProvider;

  private final javax.inject.Provider mtdControlProvider;

  private final javax.inject.Provider taskExecutorProvider;

  public SmsScanner_Factory(javax.inject.Provider appContextProvider,
      javax.inject.Provider contentCheckerProvider,
      javax.inject.Provider featureManagerProvider,
      javax.inject.Provider contentProviderManagerProvider,
      javax.inject.Provider scannerDbProvider, javax.inject.Provider mtdControlProvider,
      javax.inject.Provider taskExecutorProvider) {
    this.appContextProvider = appContextProvider;
    this.contentCheckerProvider = contentCheckerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.contentProviderManagerProvider = contentProviderManagerProvider;
    this.scannerDbProvider = scannerDbProvider;
    this.mtdControlProvider = mtdControlProvider;
    this.taskExecutorProvider = taskExecutorProvider;
  }

  @Override
  public SmsScanner get() {
    // The argument order must match the constructor: context, checker, feature manager, content
    // provider manager, database, control. A provider that returns the wrong type makes its cast
    // throw ClassCastException.
    SmsScanner instance = newInstance((Context) appContextProvider.get(), (ContentChecker) contentCheckerProvider.get(), (FeatureManager) featureManagerProvider.get(), (ContentProviderManager) contentProviderManagerProvider.get(), (ScannerDb) scannerDbProvider.get(), (MtdControl) mtdControlProvider.get());
    // Sets the field after construction, just as SmsScanner_MembersInjector.injectMembers does for
    // an existing instance.
    SmsScanner_MembersInjector.injectTaskExecutor(instance, (TaskExecutor) taskExecutorProvider.get());
    return instance;
  }

  public static SmsScanner_Factory create(javax.inject.Provider appContextProvider,
      javax.inject.Provider contentCheckerProvider,
      javax.inject.Provider featureManagerProvider,
      javax.inject.Provider contentProviderManagerProvider,
      javax.inject.Provider scannerDbProvider, javax.inject.Provider mtdControlProvider,
      javax.inject.Provider taskExecutorProvider) {
    return new SmsScanner_Factory(appContextProvider, contentCheckerProvider, featureManagerProvider, contentProviderManagerProvider, scannerDbProvider, mtdControlProvider, taskExecutorProvider);
  }

  /**
   * Skips field injection, so a scanner built only through this method has no injected
   * TaskExecutor until injectTaskExecutor is called.
   */
  public static SmsScanner newInstance(Context appContext, ContentChecker contentChecker,
      FeatureManager featureManager, ContentProviderManager contentProviderManager,
      ScannerDb scannerDb, MtdControl mtdControl) {
    return new SmsScanner(appContext, contentChecker, featureManager, contentProviderManager, scannerDb, mtdControl);
  }
}
