/*
 * Builds one object of the dependency graph per get() call, choosing what to build by the integer
 * id fixed at construction. Each switch branch either constructs its object directly or first
 * calls get() on sibling providers read from the AppComponent fields, so one call can recurse
 * through a chain of others. Branches that need a Context read it from the component's
 * contextModule at call time. The factory stores no result, so reuse depends on any wrapper around
 * it, as AppComponent adds for id 16.
 */
package app.component;

import android.content.Context;

import app.di.ScopedProvider;
import dagger.internal.Preconditions;
import com.garrobex.protect.update.ProtectedPackagesNotifier;
import com.garrobex.protect.update.InAppUpdateManager;
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.garrobex.ues.big.pillar.BIGPillar;
import com.garrobex.ues.control.UESControl;
import com.garrobex.ues.control.UESControlInternal;
import com.garrobex.ues.control.UESControlInternal_Factory;
import com.garrobex.ues.control.UESControlInternal_MembersInjector;
import com.garrobex.ues.control.UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory;
import com.garrobex.ues.control.UESControlProxy;
import com.garrobex.ues.control.UESControlProxyInternal;
import com.garrobex.ues.control.UESControlStateManager;
import com.garrobex.ues.control.UESLifecycleHandler;
import com.garrobex.ues.control.UESMessageDataProxy;
import com.garrobex.ues.control.UESMessageDataProxyInternal;
import com.garrobex.ues.control.UESMessagingProvider;
import com.garrobex.ues.control.UESMessagingProviderProxy;
import com.garrobex.ues.control.UESMessagingProviderProxyInternal;
import com.garrobex.ues.control.UESServiceManager;
import com.garrobex.ues.control.UESServiceManagerInternal;
import com.garrobex.ues.control.pushmessage.FCMManager;
import com.garrobex.ues.control.utility.TaskExecutor;
import com.garrobex.ues.control.utility.TaskExecutorInternal;
import com.garrobex.ues.emm.service.EmmService;
import com.garrobex.ues.mtd.pillar.MTDPillar;
import com.garrobex.ues.mtd.pillar.MTDPillar_Factory;
import com.garrobex.ues.mtd.pillar.MTDPillar_MembersInjector;
import com.garrobex.ues.mtd.pillar.control.MtdControl;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.knox.KnoxAttestation;
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel;
import com.garrobex.ues.mtd.pillar.notification.FeatureStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.notification.NotificationManager;
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHandler;
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHelper;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;
import com.garrobex.ues.mtd.pillar.platform.ThreatStatusAdaptor;
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifi;
import com.garrobex.ues.mtd.pillar.smsscanner.ContentChecker;
import com.garrobex.ues.mtd.pillar.smsscanner.ContentProviderManager;
import com.garrobex.ues.mtd.pillar.smsscanner.ScannerDb;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner_Factory;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner_MembersInjector;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettings;
import com.garrobex.ues.mtd.pillar.system.SystemStateProvider;
import com.garrobex.ues.mtd.pillar.system.SystemStateProvider_Factory;
import com.garrobex.ues.mtd.pillar.system.SystemStateProvider_MembersInjector;
import platform.ComponentSwitcher;
import licensing.LicenseRepository;
import messaging.MessageBroker;
import notifications.NotificationChannels;
import protect.activation.AppServices;
import services.ServiceRepository;

/**
 * Implements ScopedProvider with no locking or caching of its own; concurrent get() calls each run
 * the branch in full.
 */
public final class ProviderFactory implements ScopedProvider {
  /**
   * Owner of every sibling provider; it is read on each get() and never at construction, so it may
   * be passed in before its fields are all set, as AppComponent does.
   */
  public final AppComponent component;

  /**
   * Chooses the branch; 0 through 39 are handled, and any other value reaches the default and
   * throws.
   */
  public final int providerId;

  public ProviderFactory(AppComponent component, int providerId) {
    this.component = component;
    this.providerId = providerId;
  }

  @Override
  public final Object get() {
    // Every branch casts what a sibling provider returns to the parameter type it needs; a
    // provider returning another type fails with ClassCastException before the object is built.
    switch (providerId) {
      // Two-phase build: the six constructor dependencies are fetched left to right, then
      // serviceManager is set as a member afterwards. Trace: id 8 pulls id 9, which pulls id 10,
      // so this branch touches ids 1, 2, 4, 5, 6, 7 and 8 directly and ids 3, 9 and 10 through
      // them.
      case 0: {
        UESControlInternal internal = UESControlInternal_Factory.newInstance((UESControlProxy) component.uesControlProxyProvider.get(), (FCMManager) component.fcmManagerProvider.get(), (UESControlStateManager) component.controlStateManagerProvider.get(), (ServiceRepository) component.uesHelperProvider.get(), (TaskExecutor) component.taskExecutorProvider.get(), (UESLifecycleHandler) component.lifecycleHandlerProvider.get());
        UESControlInternal_MembersInjector.injectServiceManager(internal, (UESServiceManager) component.serviceManagerProvider.get());
        return internal;
      }
      case 1: return new UESControlProxyInternal();
      // Needs the message-data proxy (id 3) and the control task executor (id 4), fetched in that
      // order.
      case 2: return new FCMManager((UESMessageDataProxy) component.messageDataProxyProvider.get(), (TaskExecutor) component.taskExecutorProvider.get());
      case 3: return new UESMessageDataProxyInternal();
      case 4: return new TaskExecutorInternal();
      case 5: return new UESControlStateManager((UESMessageDataProxy) component.messageDataProxyProvider.get());
      case 6: return new ServiceRepository();
      // Ids 7 and 8 both read providers 1 and 3, which id 0 also reaches; whether they share
      // instances depends on those providers.
      case 7: return new UESLifecycleHandler((UESControlProxy) component.uesControlProxyProvider.get(), (UESMessageDataProxy) component.messageDataProxyProvider.get());
      // messagingProviderProvider (id 9) is cast to MessageBroker here, so the object it returns,
      // a UESMessagingProvider when built by this class, has to be a MessageBroker.
      case 8: return new UESServiceManagerInternal((UESMessageDataProxy) component.messageDataProxyProvider.get(), (UESControlProxy) component.uesControlProxyProvider.get(), (ServiceRepository) component.uesHelperProvider.get(), (MessageBroker) component.messagingProviderProvider.get(), (TaskExecutor) component.taskExecutorProvider.get());
      case 9: return new UESMessagingProvider((UESMessagingProviderProxy) component.messagingProxyInternalProvider.get());
      case 10: return new UESMessagingProviderProxyInternal();
      case 11: {
        // Ids that take a Context read it from contextModule on every call and pass it through
        // Preconditions before building.
        Context context = component.contextModule.context;
        // A null Context throws NullPointerException here, before any sibling provider is called,
        // so no dependency is built for a failed call.
        Preconditions.checkNotNull(context);
        ComponentSwitcher componentSwitcher = (ComponentSwitcher) component.updateRepositoryProvider.get();
        LicenseRepository licenseRepository = (LicenseRepository) component.licenseRepositoryProvider.get();
        KnoxLicenseHandler handler = (KnoxLicenseHandler) component.knoxLicenseHandlerProvider.get();
        UESControl control = (UESControl) component.uesControlProvider.get();
        NotificationChannels channels = (NotificationChannels) component.settingsStoreProvider.get();
        // Argument order is the Context, then the update-repository, licence, licence-handler,
        // control and settings-store objects, in the order they were fetched above.
        return new AppServices(context, componentSwitcher, licenseRepository, handler, control, channels);
      }
      case 12: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new ComponentSwitcher(context);
      }
      case 13: return new LicenseRepository();
      // Obtained from a static module factory method, with no dependencies passed in.
      case 14: return UESControlModule_Companion_ProvideKnoxLicenseHandlerFactory.provideKnoxLicenseHandler();
      case 15: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new NotificationChannels(context);
      }
      // This is the id AppComponent wraps in a DelegatingProvider; it needs only the
      // settings-store provider (id 15), which itself reads the Context.
      case 16: return new ProtectedPackagesNotifier((NotificationChannels) component.settingsStoreProvider.get());
      case 17: return new EmmService();
      case 18: {
        // Created with no arguments, then given thirteen members one at a time. Each line fetches
        // its dependency first, so the sms-scanner line (id 20), for example, can build ids 21 to
        // 25 and 19 before the pillar receives it.
        MTDPillar pillar = MTDPillar_Factory.newInstance();
        MTDPillar_MembersInjector.injectMtdControl(pillar, (MtdControl) component.mtdControlProvider.get());
        MTDPillar_MembersInjector.injectSmsScanner(pillar, (SmsScanner) component.smsScannerProvider.get());
        MTDPillar_MembersInjector.injectSafeWifi(pillar, (SafeWifi) component.safeWifiProvider.get());
        // featureManagerProvider (id 22) is also read by ids 20, 26, 28, 30, 35 and 39; one shared
        // FeatureManager results only if that provider reuses its instance.
        MTDPillar_MembersInjector.injectFeatureManager(pillar, (FeatureManager) component.featureManagerProvider.get());
        MTDPillar_MembersInjector.injectKnoxAttestation(pillar, (KnoxAttestation) component.knoxAttestationProvider.get());
        MTDPillar_MembersInjector.injectThreatStatusRepository(pillar, (ThreatStatusRepository) component.threatStatusRepositoryProvider.get());
        MTDPillar_MembersInjector.injectMtdControlStateModel(pillar, (MtdControlStateModel) component.mtdControlStateModelProvider.get());
        MTDPillar_MembersInjector.injectPlatformAdaptor(pillar, (PlatformAdaptor) component.platformAdaptorProvider.get());
        MTDPillar_MembersInjector.injectNotificationManager(pillar, (NotificationManager) component.notificationManagerProvider.get());
        MTDPillar_MembersInjector.injectThreatStatusNotificationHandler(pillar, (ThreatStatusNotificationHandler) component.threatStatusNotificationHandlerProvider.get());
        MTDPillar_MembersInjector.injectFeatureStatusNotificationHandler(pillar, (FeatureStatusNotificationHandler) component.featureStatusNotificationHandlerProvider.get());
        // This is the mtd utility TaskExecutor from id 25, a different type from the control
        // TaskExecutor of id 4 used by ids 0, 2 and 8.
        MTDPillar_MembersInjector.injectTaskExecutor(pillar, (com.garrobex.ues.mtd.pillar.utility.TaskExecutor) component.mtdTaskExecutorProvider.get());
        MTDPillar_MembersInjector.injectSystemStateProvider(pillar, (SystemStateProvider) component.systemStateSourceProvider.get());
        return pillar;
      }
      case 19: return new MtdControl();
      case 20: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        // Six constructor arguments, starting with the Context; the mtd task executor (id 25) is
        // then set as a member after construction.
        SmsScanner scanner = SmsScanner_Factory.newInstance(context, (ContentChecker) component.contentCheckerProvider.get(), (FeatureManager) component.featureManagerProvider.get(), (ContentProviderManager) component.contentProviderManagerProvider.get(), (ScannerDb) component.scannerDbProvider.get(), (MtdControl) component.mtdControlProvider.get());
        SmsScanner_MembersInjector.injectTaskExecutor(scanner, (com.garrobex.ues.mtd.pillar.utility.TaskExecutor) component.mtdTaskExecutorProvider.get());
        return scanner;
      }
      case 21: return new ContentChecker();
      case 22: return new FeatureManager();
      case 23: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new ContentProviderManager(context);
      }
      case 24: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new ScannerDb(context);
      }
      case 25: return new com.garrobex.ues.mtd.pillar.utility.TaskExecutorInternal();
      case 26: return new SafeWifi((FeatureManager) component.featureManagerProvider.get(), (PlatformAdaptor) component.platformAdaptorProvider.get());
      case 27: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new PlatformAdaptor(context);
      }
      case 28: return new KnoxAttestation((FeatureManager) component.featureManagerProvider.get());
      case 29: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        SmsScanner scanner = (SmsScanner) component.smsScannerProvider.get();
        ThreatStatusAdaptor adaptor = (ThreatStatusAdaptor) component.threatStatusAdaptorProvider.get();
        // Built from the Context, the sms scanner (id 20) and the threat status adaptor (id 30),
        // which in turn needs ids 27 and 22.
        return new ThreatStatusRepository(context, scanner, adaptor);
      }
      case 30: return new ThreatStatusAdaptor((PlatformAdaptor) component.platformAdaptorProvider.get(), (FeatureManager) component.featureManagerProvider.get());
      case 31: return new MtdControlStateModel();
      case 32: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        return new NotificationManager(context);
      }
      // The repository line calls id 29, which calls ids 20 and 30, reaching ids 19, 21 to 25 and
      // 27 before the notification manager (id 32), executor (id 25) and helper (id 34) are
      // fetched.
      case 33: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        ThreatStatusRepository repository = (ThreatStatusRepository) component.threatStatusRepositoryProvider.get();
        NotificationManager manager = (NotificationManager) component.notificationManagerProvider.get();
        com.garrobex.ues.mtd.pillar.utility.TaskExecutor executor = (com.garrobex.ues.mtd.pillar.utility.TaskExecutor) component.mtdTaskExecutorProvider.get();
        ThreatStatusNotificationHelper helper = (ThreatStatusNotificationHelper) component.threatStatusNotificationHelperProvider.get();
        return new ThreatStatusNotificationHandler(context, repository, manager, executor, helper);
      }
      case 34: return new ThreatStatusNotificationHelper();
      case 35: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        FeatureManager featureManager = (FeatureManager) component.featureManagerProvider.get();
        NotificationManager notificationManager = (NotificationManager) component.notificationManagerProvider.get();
        MessageBroker broker = (MessageBroker) component.messagingProviderProvider.get();
        // Uses the same provider, messagingProviderProvider (id 9), that id 8 casts to
        // MessageBroker.
        return new FeatureStatusNotificationHandler(context, featureManager, notificationManager, broker);
      }
      case 36: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        // Built from the Context alone; the platform adaptor (id 27) is then injected as a member.
        SystemStateProvider provider = SystemStateProvider_Factory.newInstance(context);
        SystemStateProvider_MembersInjector.injectPlatformAdaptor(provider, (PlatformAdaptor) component.platformAdaptorProvider.get());
        return provider;
      }
      case 37: return new BIGPillar();
      case 38: {
        Context context = component.contextModule.context;
        Preconditions.checkNotNull(context);
        // The settings-store NotificationChannels is assigned straight to the public field rather
        // than through a constructor or members injector.
        InAppUpdateManager updateManager = new InAppUpdateManager(context);
        updateManager.notificationManager = (NotificationChannels) component.settingsStoreProvider.get();
        return updateManager;
      }
      case 39: return new BackgroundSettings((FeatureManager) component.featureManagerProvider.get());
      // Reached for any id outside 0 to 39, e.g. 40 or -1; the id becomes the error's message, and
      // nothing is built.
      default: throw new AssertionError(providerId);
    }
  }
}
