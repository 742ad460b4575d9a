/*
 * Writes the thirteen dependencies of an MTDPillar into an object that already exists. An injector
 * instance holds one Provider per dependency; on injectMembers it pulls each value once and hands
 * it to a static setter. Those setters are public static so MTDPillar_Factory reuses them after
 * constructing its own instance, giving both routes a single assignment path. The setters write
 * fields directly, so the matching MTDPillar fields must be visible within this package.
 */
package com.garrobex.ues.mtd.pillar;

import com.garrobex.ues.mtd.pillar.control.MtdControl;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.knox.KnoxAttestation;
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel;
import com.garrobex.ues.mtd.pillar.notification.FeatureStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.notification.NotificationManager;
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifi;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;
import com.garrobex.ues.mtd.pillar.system.SystemStateProvider;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MTDPillar_MembersInjector implements MembersInjector<MTDPillar> {
  /**
   * Providers rather than values are stored, so one injector can fill many instances and calls
   * every provider again for each one. For example, injecting three objects calls each provider
   * three times.
   */
  private final Provider<MtdControl> mtdControlProvider;

  private final Provider<SmsScanner> smsScannerProvider;

  private final Provider<SafeWifi> safeWifiProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<KnoxAttestation> knoxAttestationProvider;

  private final Provider<ThreatStatusRepository> threatStatusRepositoryProvider;

  private final Provider<MtdControlStateModel> mtdControlStateModelProvider;

  private final Provider<PlatformAdaptor> platformAdaptorProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<ThreatStatusNotificationHandler>
      threatStatusNotificationHandlerProvider;

  private final Provider<FeatureStatusNotificationHandler>
      featureStatusNotificationHandlerProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  /**
   * As in MTDPillar_Factory, this is the Provider of a SystemStateProvider, not the
   * SystemStateProvider itself.
   */
  private final Provider<SystemStateProvider> systemStateProvider;

  @Override
  public void injectMembers(MTDPillar instance) {
    injectMtdControl(instance, mtdControlProvider.get());
    injectSmsScanner(instance, smsScannerProvider.get());
    injectSafeWifi(instance, safeWifiProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectKnoxAttestation(instance, knoxAttestationProvider.get());
    injectThreatStatusRepository(instance, threatStatusRepositoryProvider.get());
    injectMtdControlStateModel(instance, mtdControlStateModelProvider.get());
    injectPlatformAdaptor(instance, platformAdaptorProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectThreatStatusNotificationHandler(instance, threatStatusNotificationHandlerProvider.get());
    injectFeatureStatusNotificationHandler(instance, featureStatusNotificationHandlerProvider.get());
    injectTaskExecutor(instance, taskExecutorProvider.get());
    injectSystemStateProvider(instance, systemStateProvider.get());
  }

  /**
   * Only stores the handles and calls none of them. Every parameter type is distinct, so a
   * misordered argument list is rejected at compile time.
   */
  public MTDPillar_MembersInjector(Provider<MtdControl> mtdControlProvider,
      Provider<SmsScanner> smsScannerProvider,
      Provider<SafeWifi> safeWifiProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<KnoxAttestation> knoxAttestationProvider,
      Provider<ThreatStatusRepository> threatStatusRepositoryProvider,
      Provider<MtdControlStateModel> mtdControlStateModelProvider,
      Provider<PlatformAdaptor> platformAdaptorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ThreatStatusNotificationHandler> threatStatusNotificationHandlerProvider,
      Provider<FeatureStatusNotificationHandler> featureStatusNotificationHandlerProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<SystemStateProvider> systemStateProvider) {
    this.mtdControlProvider = mtdControlProvider;
    this.smsScannerProvider = smsScannerProvider;
    this.safeWifiProvider = safeWifiProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.knoxAttestationProvider = knoxAttestationProvider;
    this.threatStatusRepositoryProvider = threatStatusRepositoryProvider;
    this.mtdControlStateModelProvider = mtdControlStateModelProvider;
    this.platformAdaptorProvider = platformAdaptorProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.threatStatusNotificationHandlerProvider = threatStatusNotificationHandlerProvider;
    this.featureStatusNotificationHandlerProvider = featureStatusNotificationHandlerProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.systemStateProvider = systemStateProvider;
  }

  /**
   * Returns the interface type, so callers depend only on injectMembers. The parameter order
   * matches the constructor and MTDPillar_Factory.create.
   */
  public static MembersInjector<MTDPillar> create(
      Provider<MtdControl> mtdControlProvider, Provider<SmsScanner> smsScannerProvider,
      Provider<SafeWifi> safeWifiProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<KnoxAttestation> knoxAttestationProvider,
      Provider<ThreatStatusRepository> threatStatusRepositoryProvider,
      Provider<MtdControlStateModel> mtdControlStateModelProvider,
      Provider<PlatformAdaptor> platformAdaptorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ThreatStatusNotificationHandler> threatStatusNotificationHandlerProvider,
      Provider<FeatureStatusNotificationHandler> featureStatusNotificationHandlerProvider,
      Provider<TaskExecutor> taskExecutorProvider, Provider<SystemStateProvider> systemStateProvider) {
    return new MTDPillar_MembersInjector(mtdControlProvider, smsScannerProvider, safeWifiProvider, featureManagerProvider, knoxAttestationProvider, threatStatusRepositoryProvider, mtdControlStateModelProvider, platformAdaptorProvider, notificationManagerProvider, threatStatusNotificationHandlerProvider, featureStatusNotificationHandlerProvider, taskExecutorProvider, systemStateProvider);
  }

  /**
   * Plain field write with no null check: passing null stores null, and any earlier value in the
   * field is replaced. The twelve setters below follow the same rule.
   */
  public static void injectMtdControl(MTDPillar instance, MtdControl mtdControl) {
    instance.mtdControl = mtdControl;
  }

  public static void injectSmsScanner(MTDPillar instance, SmsScanner smsScanner) {
    instance.smsScanner = smsScanner;
  }

  public static void injectSafeWifi(MTDPillar instance, SafeWifi safeWifi) {
    instance.safeWifi = safeWifi;
  }

  public static void injectFeatureManager(MTDPillar instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectKnoxAttestation(MTDPillar instance,
      KnoxAttestation knoxAttestation) {
    instance.knoxAttestation = knoxAttestation;
  }

  public static void injectThreatStatusRepository(MTDPillar instance,
      ThreatStatusRepository threatStatusRepository) {
    // The repository reference is stored as passed. Whether two pillars share one repository
    // depends entirely on what the provider returned to each.
    instance.threatStatusRepository = threatStatusRepository;
  }

  public static void injectMtdControlStateModel(MTDPillar instance,
      MtdControlStateModel mtdControlStateModel) {
    instance.mtdControlStateModel = mtdControlStateModel;
  }

  public static void injectPlatformAdaptor(MTDPillar instance,
      PlatformAdaptor platformAdaptor) {
    instance.platformAdaptor = platformAdaptor;
  }

  public static void injectNotificationManager(MTDPillar instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectThreatStatusNotificationHandler(MTDPillar instance,
      ThreatStatusNotificationHandler threatStatusNotificationHandler) {
    // The threat and feature notification handlers arrive through separate setters and separate
    // providers, so either can be replaced without touching the other.
    instance.threatStatusNotificationHandler = threatStatusNotificationHandler;
  }

  public static void injectFeatureStatusNotificationHandler(MTDPillar instance,
      FeatureStatusNotificationHandler featureStatusNotificationHandler) {
    instance.featureStatusNotificationHandler = featureStatusNotificationHandler;
  }

  public static void injectTaskExecutor(MTDPillar instance, TaskExecutor taskExecutor) {
    instance.taskExecutor = taskExecutor;
  }

  public static void injectSystemStateProvider(MTDPillar instance,
      SystemStateProvider systemStateProvider) {
    // Runs last in both injectMembers and MTDPillar_Factory.get(). Once it returns on either path,
    // every one of the thirteen fields has been assigned.
    instance.systemStateProvider = systemStateProvider;
  }
}
