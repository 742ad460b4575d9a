/*
 * Fills six fields of MTDMainActivity from six raw providers. injectMembers asks each provider for
 * one value, casts it to the field's type and passes it to a matching static setter. The setters
 * can also be called alone to set a single field. create is a static factory that does the same as
 * the constructor.
 */
package com.garrobex.ues.mtd.pillar.ui;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel;
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

import dagger.MembersInjector;

public final class MTDMainActivity_MembersInjector implements MembersInjector<MTDMainActivity> {
  /**
   * Raw Provider: each injectMembers call invokes get() again, and the provider decides whether
   * that returns a new or a shared instance.
   */
  private final javax.inject.Provider threatStatusRepositoryProvider;

  private final javax.inject.Provider smsScannerProvider;

  private final javax.inject.Provider threatListBuilderProvider;

  private final javax.inject.Provider featureManagerProvider;

  private final javax.inject.Provider controlStateModelProvider;

  private final javax.inject.Provider taskExecutorProvider;

  public MTDMainActivity_MembersInjector(
      javax.inject.Provider threatStatusRepositoryProvider,
      javax.inject.Provider smsScannerProvider,
      javax.inject.Provider threatListBuilderProvider,
      javax.inject.Provider featureManagerProvider,
      javax.inject.Provider controlStateModelProvider,
      javax.inject.Provider taskExecutorProvider) {
    this.threatStatusRepositoryProvider = threatStatusRepositoryProvider;
    this.smsScannerProvider = smsScannerProvider;
    this.threatListBuilderProvider = threatListBuilderProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.controlStateModelProvider = controlStateModelProvider;
    this.taskExecutorProvider = taskExecutorProvider;
  }

  public static MembersInjector<MTDMainActivity> create(
      javax.inject.Provider threatStatusRepositoryProvider,
      javax.inject.Provider smsScannerProvider,
      javax.inject.Provider threatListBuilderProvider,
      javax.inject.Provider featureManagerProvider,
      javax.inject.Provider controlStateModelProvider,
      javax.inject.Provider taskExecutorProvider) {
    return new MTDMainActivity_MembersInjector(threatStatusRepositoryProvider, smsScannerProvider, threatListBuilderProvider, featureManagerProvider, controlStateModelProvider, taskExecutorProvider);
  }

  @Override
  public void injectMembers(MTDMainActivity instance) {
    // Fields are set in declaration order. If a provider returns the wrong type, its cast throws
    // ClassCastException, the fields set before it keep their values and the later fields stay
    // unset.
    injectThreatStatusRepository(instance, (ThreatStatusRepository) threatStatusRepositoryProvider.get());
    injectSmsScanner(instance, (SmsScanner) smsScannerProvider.get());
    injectThreatListBuilder(instance, (ThreatListBuilder) threatListBuilderProvider.get());
    injectFeatureManager(instance, (FeatureManager) featureManagerProvider.get());
    injectControlStateModel(instance, (MtdControlStateModel) controlStateModelProvider.get());
    injectTaskExecutor(instance, (TaskExecutor) taskExecutorProvider.get());
  }

  /**
   * The setters write the activity's fields directly, so those fields cannot be private. No null
   * check is made, so a null value is stored as given.
   */
  public static void injectThreatStatusRepository(MTDMainActivity instance,
      ThreatStatusRepository threatStatusRepository) {
    instance.threatStatusRepository = threatStatusRepository;
  }

  public static void injectSmsScanner(MTDMainActivity instance, SmsScanner smsScanner) {
    instance.smsScanner = smsScanner;
  }

  public static void injectThreatListBuilder(MTDMainActivity instance,
      ThreatListBuilder threatListBuilder) {
    instance.threatListBuilder = threatListBuilder;
  }

  public static void injectFeatureManager(MTDMainActivity instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectControlStateModel(MTDMainActivity instance,
      MtdControlStateModel controlStateModel) {
    instance.controlStateModel = controlStateModel;
  }

  public static void injectTaskExecutor(MTDMainActivity instance, TaskExecutor taskExecutor) {
    instance.taskExecutor = taskExecutor;
  }
}
