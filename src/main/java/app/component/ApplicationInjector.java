/*
 * Acts as the per-activity injection component. The constructor takes the application component
 * and the activity-retained component, and each inject method fills one activity's fields by
 * calling that activity's MembersInjector with values read from providers at call time. Every
 * dependency comes from the application component's providers except the threat list builder,
 * which this object caches itself. So every activity injected through one ApplicationInjector
 * shares a single ThreatListBuilder. The inject methods only read providers and set fields, so
 * they do not depend on each other and can run in any order.
 */
package app.component;

import com.garrobex.protect.ui.CredentialsCallback;
import com.garrobex.protect.ui.UiMarkerE;
import com.garrobex.protect.ui.UiMarkerI;
import com.garrobex.protect.ui.UiMarkerK;
import com.garrobex.protect.ui.UiMarkerM;
import com.garrobex.protect.ui.UiMarkerO;
import com.garrobex.protect.ui.UiMarkerR;
import com.garrobex.protect.ui.UiMarkerT;
import com.garrobex.protect.ui.UiMarkerW;
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.garrobex.ues.mtd.pillar.feature.FeatureManager;
import com.garrobex.ues.mtd.pillar.knox.KnoxAttestation;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel;
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor;
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifi;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettings;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity_GeneratedInjector;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity_MembersInjector;
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

import app.di.DoubleCheck;
import app.di.ScopedProvider;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each *_GeneratedInjector interface is paired with one inject method below. ActivityComponent,
 * GeneratedComponent and the ActivityEntryPoint let Hilt use this object as the activity component
 * and ask it for the view model factory.
 */
public final class ApplicationInjector implements
        MainActivityInjector,
        UiMarkerK,
        UiMarkerR,
        UiMarkerT,
        UiMarkerW,
        CredentialsCallback,
        UiMarkerE,
        UiMarkerI,
        UiMarkerM,
        UiMarkerO,
        KnoxPermissionActivity_GeneratedInjector,
        SafeWifiPrimerActivity_GeneratedInjector,
        SmsPermissionActivity_GeneratedInjector,
        BackgroundSettingsActivity_GeneratedInjector,
        MTDMainActivity_GeneratedInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        ActivityComponent,
        GeneratedComponent {

    /**
     * Application-wide component whose providers supply every injected value except the threat
     * list builder.
     */
    public final AppComponent component;
    /**
     * Activity-retained component given at construction and kept alongside the application
     * component.
     */
    public final DependencyComponent activityComponent;

    /**
     * ThreatListProvider wrapped in DoubleCheck. The first get builds a ThreatListBuilder and
     * every later get on this injector returns that same builder; a new ApplicationInjector starts
     * with an empty cache.
     */
    public final ScopedProvider threatListBuilderProvider;

    public ApplicationInjector(AppComponent component, DependencyComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
        // Only the caching wrapper is built here. The builder itself is created on the first
        // injectMTDMainActivity call.
        this.threatListBuilderProvider = DoubleCheck.of(new ThreatListProvider(component));
    }

    @Override
    public final void injectBackgroundSettingsActivity(BackgroundSettingsActivity
                                                               backgroundSettingsActivity) {
        // Fields are set in the order listed. Each provider is read at call time, so the activity
        // keeps whatever instance the provider returns at that moment.
        BackgroundSettingsActivity_MembersInjector.injectBackgroundSettings(backgroundSettingsActivity, (BackgroundSettings) component.backgroundSettingsProvider.get());
        BackgroundSettingsActivity_MembersInjector.injectFeatureManager(backgroundSettingsActivity, (FeatureManager) component.featureManagerProvider.get());
        BackgroundSettingsActivity_MembersInjector.injectPlatformAdaptor(backgroundSettingsActivity, (PlatformAdaptor) component.platformAdaptorProvider.get());
    }

    @Override
    public final void injectKnoxPermissionActivity(KnoxPermissionActivity knoxPermissionActivity) {
        // Uses the same FeatureManager provider as the other inject methods, so all of them see
        // whatever sharing that provider applies.
        KnoxPermissionActivity_MembersInjector.injectFeatureManager(knoxPermissionActivity, (FeatureManager) component.featureManagerProvider.get());
        KnoxPermissionActivity_MembersInjector.injectKnoxAttestation(knoxPermissionActivity, (KnoxAttestation) component.knoxAttestationProvider.get());
        KnoxPermissionActivity_MembersInjector.injectKnoxLicenseHandler(knoxPermissionActivity, (KnoxLicenseHandler) component.knoxLicenseHandlerProvider.get());
    }

    /**
     * Injects six dependencies: five from application component providers, and the threat list
     * builder from this injector's own cached provider.
     */
    @Override
    public final void injectMTDMainActivity(MTDMainActivity mtdMainActivity) {
        MTDMainActivity_MembersInjector.injectThreatStatusRepository(mtdMainActivity, (ThreatStatusRepository) component.threatStatusRepositoryProvider.get());
        MTDMainActivity_MembersInjector.injectSmsScanner(mtdMainActivity, (SmsScanner) component.smsScannerProvider.get());
        // threatListBuilderProvider is a ScopedProvider, which is a raw Provider whose get returns
        // Object, hence the cast. Injecting two activities through the same injector gives both
        // the same ThreatListBuilder.
        MTDMainActivity_MembersInjector.injectThreatListBuilder(mtdMainActivity, (ThreatListBuilder) threatListBuilderProvider.get());
        MTDMainActivity_MembersInjector.injectFeatureManager(mtdMainActivity, (FeatureManager) component.featureManagerProvider.get());
        MTDMainActivity_MembersInjector.injectControlStateModel(mtdMainActivity, (MtdControlStateModel) component.mtdControlStateModelProvider.get());
        MTDMainActivity_MembersInjector.injectTaskExecutor(mtdMainActivity, (TaskExecutor) component.mtdTaskExecutorProvider.get());
    }

    @Override
    public final void injectSafeWifiPrimerActivity(SafeWifiPrimerActivity safeWifiPrimerActivity) {
        SafeWifiPrimerActivity_MembersInjector.injectFeatureManager(safeWifiPrimerActivity, (FeatureManager) component.featureManagerProvider.get());
        SafeWifiPrimerActivity_MembersInjector.injectSafeWifi(safeWifiPrimerActivity, (SafeWifi) component.safeWifiProvider.get());
    }

    /**
     * Only the SMS scanner is injected. It comes from the same provider that MTDMainActivity's
     * scanner is taken from.
     */
    @Override
    public final void injectSmsPermissionActivity(SmsPermissionActivity smsPermissionActivity) {
        SmsPermissionActivity_MembersInjector.injectScanner(smsPermissionActivity, (SmsScanner) component.smsScannerProvider.get());
    }

    /**
     * No view model is keyed for Hilt, so every one comes from the activity's default factory and
     * no view model component is ever built.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ObjectRegistry.registry, null);
    }
}
