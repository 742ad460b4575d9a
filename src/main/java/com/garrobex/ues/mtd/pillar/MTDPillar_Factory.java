/*
 * Builds fully wired MTDPillar objects on demand. The constructor or create only stores thirteen
 * Provider handles. Each get() call makes a fresh MTDPillar with its no-argument constructor, asks
 * every provider for one value and writes it into the matching field through the static setters of
 * MTDPillar_MembersInjector. No provider is touched until get() runs, and the factory keeps no
 * reference to the objects it hands out.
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
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MTDPillar_Factory implements Factory<MTDPillar> {
  /**
   * Handles are held rather than values, so every get() asks each Provider again. Whether repeated
   * calls yield the same object depends on how that Provider was bound, not on this class.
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
   * Despite its name, this field holds the Provider of a SystemStateProvider, not a
   * SystemStateProvider itself. get() unwraps it like the other twelve.
   */
  private final Provider<SystemStateProvider> systemStateProvider;

  @Override
  public MTDPillar get() {
    // The object exists before any dependency is requested. If a provider throws partway, the
    // exception leaves get() and the half-filled instance is dropped without being returned.
    MTDPillar instance = newInstance();
    // Each provider is called exactly once per get(), in the order below. Every write goes through
    // the injector's static setters, so this class and MTDPillar_MembersInjector share one
    // assignment path.
    MTDPillar_MembersInjector.injectMtdControl(instance,mtdControlProvider.get());
    MTDPillar_MembersInjector.injectSmsScanner(instance,smsScannerProvider.get());
    MTDPillar_MembersInjector.injectSafeWifi(instance,safeWifiProvider.get());
    MTDPillar_MembersInjector.injectFeatureManager(instance,featureManagerProvider.get());
    MTDPillar_MembersInjector.injectKnoxAttestation(instance,knoxAttestationProvider.get());
    MTDPillar_MembersInjector.injectThreatStatusRepository(instance,threatStatusRepositoryProvider.get());
    MTDPillar_MembersInjector.injectMtdControlStateModel(instance,mtdControlStateModelProvider.get());
    MTDPillar_MembersInjector.injectPlatformAdaptor(instance,platformAdaptorProvider.get());
    MTDPillar_MembersInjector.injectNotificationManager(instance,notificationManagerProvider.get());
    MTDPillar_MembersInjector.injectThreatStatusNotificationHandler(instance,threatStatusNotificationHandlerProvider.get());
    MTDPillar_MembersInjector.injectFeatureStatusNotificationHandler(instance,featureStatusNotificationHandlerProvider.get());
    MTDPillar_MembersInjector.injectTaskExecutor(instance,taskExecutorProvider.get());
    MTDPillar_MembersInjector.injectSystemStateProvider(instance,systemStateProvider.get());
    // At this point all thirteen fields hold whatever their providers returned, including null if
    // a provider returned null, since no setter checks.
    return instance;
  }

  /**
   * Only stores the handles and calls none of them. Because all thirteen parameter types differ,
   * passing arguments in the wrong order fails to compile rather than wiring the wrong field.
   */
  public MTDPillar_Factory(Provider<MtdControl> mtdControlProvider,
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
   * Static counterpart of the constructor with the same parameter order; it returns a new factory
   * on every call.
   */
  public static MTDPillar_Factory create(Provider<MtdControl> mtdControlProvider,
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
    return new MTDPillar_Factory(mtdControlProvider, smsScannerProvider, safeWifiProvider, featureManagerProvider, knoxAttestationProvider, threatStatusRepositoryProvider, mtdControlStateModelProvider, platformAdaptorProvider, notificationManagerProvider, threatStatusNotificationHandlerProvider, featureStatusNotificationHandlerProvider, taskExecutorProvider, systemStateProvider);
  }

  /**
   * Returns an MTDPillar on which this class sets none of the thirteen fields. A caller using it
   * directly must inject them itself, for example with MTDPillar_MembersInjector.injectMembers, to
   * get what get() would have filled.
   */
  public static MTDPillar newInstance() {
    return new MTDPillar();
  }
}
