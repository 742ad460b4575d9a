/*
 * Holds the application-wide set of providers and wires receivers and child components to it. The
 * constructor stores the context and service modules, then gives each dependency a provider made
 * from this component and an integer id. The branches of ProviderFactory.get, keyed by those same
 * ids, read their own dependencies back through these public fields, so one get() can pull in a
 * chain of others. Only the id-16 provider is built here as a ProviderFactory and then wrapped in
 * a DelegatingProvider. injectCheckStateReceiver fills a receiver's five fields from five
 * providers, and the two builder methods hand this component to new child-component builders.
 */
package app.component;

import com.garrobex.protect.receiver.CheckStateReceiver;
import com.garrobex.ues.control.UESControl;

import app.di.DelegatingProvider;
import app.di.DoubleCheck;
import app.di.ScopedProvider;
import platform.ComponentSwitcher;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import licensing.LicenseRepository;
import modules.ContextModule;
import notifications.NotificationChannels;
import protect.activation.AppServices;
import providers.SwitchingProvider;

public final class AppComponent implements Injector,
    ServiceComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
  /**
   * Reference to this same component, set at construction; since the field is final it never
   * points anywhere else.
   */
  public final AppComponent self = this;

  /**
   * Source of the Context that ProviderFactory branches such as ids 11, 12 and 15 read on every
   * call; a null context there fails that build.
   */
  public final ContextModule contextModule;

  public final androidx.credentials.playservices.DeviceIdStore serviceModule;

  public final ScopedProvider uesControlProxyProvider;

  public final ScopedProvider messageDataProxyProvider;

  public final ScopedProvider taskExecutorProvider;

  public final ScopedProvider fcmManagerProvider;

  public final ScopedProvider controlStateManagerProvider;

  public final ScopedProvider uesHelperProvider;

  public final ScopedProvider lifecycleHandlerProvider;

  public final ScopedProvider messagingProxyInternalProvider;

  public final ScopedProvider messagingProviderProvider;

  public final ScopedProvider serviceManagerProvider;

  /**
   * Built from id 0; in ProviderFactory that branch pulls ids 1, 2, 4, 5, 6, 7 and 8 directly, and
   * reaches ids 3, 9 and 10 through them.
   */
  public final ScopedProvider uesControlProvider;

  public final ScopedProvider updateRepositoryProvider;

  public final ScopedProvider licenseRepositoryProvider;

  public final ScopedProvider knoxLicenseHandlerProvider;

  public final ScopedProvider settingsStoreProvider;

  public final ScopedProvider uesFacadeProvider;

  /**
   * The one field not made by SwitchingProvider.create: it holds the id-16 ProviderFactory,
   * wrapped as the constructor shows.
   */
  public final ScopedProvider updateSchedulerProvider;

  public final ScopedProvider emmServiceProvider;

  public final ScopedProvider mtdControlProvider;

  public final ScopedProvider contentCheckerProvider;

  public final ScopedProvider featureManagerProvider;

  public final ScopedProvider contentProviderManagerProvider;

  public final ScopedProvider scannerDbProvider;

  public final ScopedProvider mtdTaskExecutorProvider;

  public final ScopedProvider smsScannerProvider;

  public final ScopedProvider platformAdaptorProvider;

  public final ScopedProvider safeWifiProvider;

  public final ScopedProvider knoxAttestationProvider;

  public final ScopedProvider threatStatusAdaptorProvider;

  public final ScopedProvider threatStatusRepositoryProvider;

  public final ScopedProvider mtdControlStateModelProvider;

  public final ScopedProvider notificationManagerProvider;

  public final ScopedProvider threatStatusNotificationHelperProvider;

  public final ScopedProvider threatStatusNotificationHandlerProvider;

  public final ScopedProvider featureStatusNotificationHandlerProvider;

  public final ScopedProvider systemStateSourceProvider;

  public final ScopedProvider mtdPillarProvider;

  public final ScopedProvider bigPillarServiceProvider;

  public final ScopedProvider updateDownloaderProvider;

  public final ScopedProvider backgroundSettingsProvider;

  /**
   * Assigns fields in an order that differs from id order, e.g. id 3 before id 2 and id 0 after id
   * 8. ProviderFactory branches read these fields only when get() runs, so every field must be set
   * before the first get(); calling get() from inside this constructor could read a field that is
   * still null.
   */
  public AppComponent(ContextModule contextModuleParam,
      androidx.credentials.playservices.DeviceIdStore serviceModuleParam) {
    this.contextModule = contextModuleParam;
    this.serviceModule = serviceModuleParam;
    this.uesControlProxyProvider = SwitchingProvider.create(this, 1);
    this.messageDataProxyProvider = SwitchingProvider.create(this, 3);
    this.taskExecutorProvider = SwitchingProvider.create(this, 4);
    this.fcmManagerProvider = SwitchingProvider.create(this, 2);
    this.controlStateManagerProvider = SwitchingProvider.create(this, 5);
    this.uesHelperProvider = SwitchingProvider.create(this, 6);
    this.lifecycleHandlerProvider = SwitchingProvider.create(this, 7);
    this.messagingProxyInternalProvider = SwitchingProvider.create(this, 10);
    this.messagingProviderProvider = SwitchingProvider.create(this, 9);
    this.serviceManagerProvider = SwitchingProvider.create(this, 8);
    this.uesControlProvider = SwitchingProvider.create(this, 0);
    this.updateRepositoryProvider = SwitchingProvider.create(this, 12);
    this.licenseRepositoryProvider = SwitchingProvider.create(this, 13);
    this.knoxLicenseHandlerProvider = SwitchingProvider.create(this, 14);
    this.settingsStoreProvider = SwitchingProvider.create(this, 15);
    this.uesFacadeProvider = SwitchingProvider.create(this, 11);
    // For this id ProviderFactory builds a ProtectedPackagesNotifier from settingsStoreProvider,
    // which is already assigned above, though it is only read when get() runs.
    ScopedProvider updateScheduler = new ProviderFactory(this, 16);
    // Wrap in a caching provider unless it already caches its instance
    if (!(updateScheduler instanceof DelegatingProvider) && !(updateScheduler instanceof DoubleCheck)) {
      // The wrapper starts with instance set to the UNINITIALIZED sentinel and the factory as its
      // delegate, then replaces the local so the field receives the wrapper.
      DelegatingProvider memoizing = new DelegatingProvider();
      memoizing.instance = DelegatingProvider.UNINITIALIZED;
      memoizing.delegate = updateScheduler;
      updateScheduler = memoizing;
    }
    this.updateSchedulerProvider = updateScheduler;
    this.emmServiceProvider = SwitchingProvider.create(this, 17);
    this.mtdControlProvider = SwitchingProvider.create(this, 19);
    this.contentCheckerProvider = SwitchingProvider.create(this, 21);
    this.featureManagerProvider = SwitchingProvider.create(this, 22);
    this.contentProviderManagerProvider = SwitchingProvider.create(this, 23);
    this.scannerDbProvider = SwitchingProvider.create(this, 24);
    this.mtdTaskExecutorProvider = SwitchingProvider.create(this, 25);
    this.smsScannerProvider = SwitchingProvider.create(this, 20);
    this.platformAdaptorProvider = SwitchingProvider.create(this, 27);
    this.safeWifiProvider = SwitchingProvider.create(this, 26);
    this.knoxAttestationProvider = SwitchingProvider.create(this, 28);
    this.threatStatusAdaptorProvider = SwitchingProvider.create(this, 30);
    this.threatStatusRepositoryProvider = SwitchingProvider.create(this, 29);
    this.mtdControlStateModelProvider = SwitchingProvider.create(this, 31);
    this.notificationManagerProvider = SwitchingProvider.create(this, 32);
    this.threatStatusNotificationHelperProvider = SwitchingProvider.create(this, 34);
    this.threatStatusNotificationHandlerProvider = SwitchingProvider.create(this, 33);
    this.featureStatusNotificationHandlerProvider = SwitchingProvider.create(this, 35);
    this.systemStateSourceProvider = SwitchingProvider.create(this, 36);
    this.mtdPillarProvider = SwitchingProvider.create(this, 18);
    this.bigPillarServiceProvider = SwitchingProvider.create(this, 37);
    this.updateDownloaderProvider = SwitchingProvider.create(this, 38);
    this.backgroundSettingsProvider = SwitchingProvider.create(this, 39);
  }

  @Override
  public final void injectCheckStateReceiver(CheckStateReceiver checkStateReceiver) {
    checkStateReceiver.appStateRepository = (AppServices) uesFacadeProvider.get();
    checkStateReceiver.componentNameRegistry = (LicenseRepository) licenseRepositoryProvider.get();
    checkStateReceiver.platformHelper = (ComponentSwitcher) updateRepositoryProvider.get();
    checkStateReceiver.notificationManager = (NotificationChannels) settingsStoreProvider.get();
    checkStateReceiver.uesControl = (UESControl) uesControlProvider.get();
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new RetainedComponentBuilder(this);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceInjectorBuilder(this);
  }
}
