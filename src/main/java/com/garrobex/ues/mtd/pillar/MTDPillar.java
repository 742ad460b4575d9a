/*
 * Manages the MTD service pillar's lifecycle for its host: enable wires an MtdControl with two
 * listeners and a configuration map, starts the SMS scanner, records three showable features and
 * registers the threat and feature status callbacks, and disable undoes those steps. Every
 * collaborator is supplied through a setter and read through a getter that throws while unset, so
 * all needed ones must be in place before a lifecycle call. The showables list is the state shared
 * by enable, disable, requireUITime and showUI, and the initialized flag gates disable.
 * getHighlights builds a fresh device health widget from five collaborators.
 */
package com.garrobex.ues.mtd.pillar;

import kotlin.collections.CollectionsKt;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
import com.garrobex.ues.mtd.pillar.ui.DeviceHealthWidget;
import com.garrobex.ues.mtd.pillar.utility.IShowable;
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;
import com.garrobex.ues.service.ServiceConfiguration;

import config.MtdServiceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import messaging.MessageBroker;

import kotlin.jvm.internal.Intrinsics;

import services.DataProvider;
import services.ServiceName;
import services.ServicePillar;

public final class MTDPillar extends ServicePillar {

    /**
     * Collaborator fields start out null and are filled by the matching setters; every getter
     * below throws UninitializedPropertyAccessException while its field is still null, so enable,
     * disable, getHighlights and showUI fail fast when a collaborator they use was never set.
     */
    public FeatureManager featureManager;

    public FeatureStatusNotificationHandler featureStatusNotificationHandler;
    /**
     * True only between a completed enable and the next disable; enable sets it as its last step,
     * so if any earlier step throws it stays false and disable does nothing.
     */
    private boolean initialized;

    public KnoxAttestation knoxAttestation;

    public MtdControl mtdControl;

    public MtdControlStateModel mtdControlStateModel;

    public NotificationManager notificationManager;

    public PlatformAdaptor platformAdaptor;

    public SafeWifi safeWifi;

    public SmsScanner smsScanner;

    public SystemStateProvider systemStateProvider;

    public TaskExecutor taskExecutor;

    public ThreatStatusNotificationHandler threatStatusNotificationHandler;

    public ThreatStatusRepository threatStatusRepository;
    /**
     * Fixed to MTD; its id selects which configuration enable requests from the DataProvider.
     */
    private final ServiceName serviceId = ServiceName.MTD;
    final MTDPillarLogger logger = new MTDPillarLogger();
    /**
     * Features that may need screen time, filled by enable in the order SafeWifi, SmsScanner,
     * KnoxAttestation and emptied by disable; requireUITime and showUI both see an empty list
     * before enable or after disable.
     */
    private final List<IShowable> showables = new ArrayList();

    /**
     * Flattens the configuration into the string map MtdControl.configure receives; the server URL
     * comes from MtdServiceInfo rather than a direct getter. Each key is written once, and a null
     * getter result is kept as a null value, since HashMap accepts null values.
     */
    private final Map<String, String> toMap(ServiceConfiguration serviceConfiguration) {
        HashMap hashMap = new HashMap();
        hashMap.put("deploymentType", serviceConfiguration.getDeploymentType());
        hashMap.put("serverUrl", MtdServiceInfo.getServerUrl(serviceConfiguration));
        hashMap.put("endpointId", serviceConfiguration.getEndpointId());
        hashMap.put("tenantId", serviceConfiguration.getTenantId());
        hashMap.put("ecoId", serviceConfiguration.getEcoId());
        hashMap.put("clientId", serviceConfiguration.getClientId());
        hashMap.put("entitlement-id", serviceConfiguration.getEntitlementId());
        hashMap.put("entitlement-version", serviceConfiguration.getEntitlementVersion());
        return hashMap;
    }

    @Override // services.ServicePillar
    public void disable() {
        // Guarded by the flag, so calling disable twice, or before enable, leaves everything
        // untouched and never reaches the getters.
        if (getInitialized()) {
            // Emptying the list first means a later enable starts again from three entries instead
            // of six, and requireUITime returns false while disabled.
            this.showables.clear();
            getMtdControl$UESMTDPillar_release().disable();
            getFeatureStatusNotificationHandler$UESMTDPillar_release().unregisterFeatureStatusUpdateCallback();
            getThreatStatusNotificationHandler$UESMTDPillar_release().unregisterThreatStatusNotificationCallback();
            getThreatStatusNotificationHandler$UESMTDPillar_release().clearState();
            getNotificationManager$UESMTDPillar_release().deleteChannel(NotificationManager.Channel.DEVICE_HEALTH.getChannelId());
            getNotificationManager$UESMTDPillar_release().deleteChannel(NotificationManager.Channel.FEATURE_STATUS.getChannelId());
            getSmsScanner$UESMTDPillar_release().disableScanner();
            getThreatStatusRepository$UESMTDPillar_release().clearState$UESMTDPillar_release();
            // The flag is cleared last, so if any step above throws, the pillar still reports
            // itself initialized and a later disable runs the whole sequence again.
            setInitialized(false);
        }
    }

    @Override // services.ServicePillar
    public void enable(Application application, DataProvider dataProvider, MessageBroker messageBroker) {
        // Each null argument is rejected with an exception before any collaborator is touched; the
        // broker is reported under the name "messaging".
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(dataProvider, "dataProvider");
        Intrinsics.checkNotNullParameter(messageBroker, "messaging");
        // Both listeners are built around this pillar and handed to MtdControl.init below, which
        // runs before configure receives the map and the work-profile flag.
        MtdStateListener mtdStateListener = new MtdStateListener(this);
        MtdRegistrationListener mtdRegistrationListener = new MtdRegistrationListener(this);
        // The configuration is fetched with the MTD id from getServiceId and flattened by toMap
        // before configure sees it.
        ServiceConfiguration serviceConfiguration = dataProvider.requestConfiguration(getServiceId().id);
        getMtdControl$UESMTDPillar_release().init(application, mtdStateListener, mtdRegistrationListener);
        getMtdControl$UESMTDPillar_release().configure(toMap(serviceConfiguration), getPlatformAdaptor$UESMTDPillar_release().isWorkProfile());
        getSmsScanner$UESMTDPillar_release().init();
        // The three features are appended in this order, which fixes the order requireUITime asks
        // them and the order showUI wraps them; nothing here checks the flag, so each call appends
        // again unless disable emptied the list.
        this.showables.add(getSafeWifi$UESMTDPillar_release());
        this.showables.add(getSmsScanner$UESMTDPillar_release());
        this.showables.add(getKnoxAttestation$UESMTDPillar_release());
        // These are the two registrations disable removes through the matching unregister calls.
        getThreatStatusNotificationHandler$UESMTDPillar_release().registerThreatStatusNotificationCallback(true);
        getFeatureStatusNotificationHandler$UESMTDPillar_release().registerFeatureStatusUpdateCallback();
        // Reached only after every step above has returned.
        setInitialized(true);
    }

    public final FeatureManager getFeatureManager$UESMTDPillar_release() {
        FeatureManager featureManager = this.featureManager;
        if (featureManager != null) {
            return featureManager;
        }
        // throwUninitializedPropertyAccessException always throws; the throw null after it is
        // never reached and only ends the method for the compiler, and the same pattern closes
        // every getter below.
        Intrinsics.throwUninitializedPropertyAccessException("featureManager");
        throw null;
    }

    public final FeatureStatusNotificationHandler getFeatureStatusNotificationHandler$UESMTDPillar_release() {
        FeatureStatusNotificationHandler featureStatusNotificationHandler = this.featureStatusNotificationHandler;
        if (featureStatusNotificationHandler != null) {
            return featureStatusNotificationHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("featureStatusNotificationHandler");
        throw null;
    }

    @Override // services.ServicePillar
    public List<View> getHighlights(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each call builds a new widget from the task executor, threat status repository, control
        // state model and feature manager, so any of these left unset makes its getter throw; the
        // returned list is immutable and holds one element.
        return CollectionsKt.listOf(new DeviceHealthWidget(activity, getTaskExecutor$UESMTDPillar_release(), getThreatStatusRepository$UESMTDPillar_release(), getMtdControlStateModel$UESMTDPillar_release(), getFeatureManager$UESMTDPillar_release()));
    }

    @Override // services.ServicePillar
    public boolean getInitialized() {
        return this.initialized;
    }

    public final KnoxAttestation getKnoxAttestation$UESMTDPillar_release() {
        KnoxAttestation knoxAttestation = this.knoxAttestation;
        if (knoxAttestation != null) {
            return knoxAttestation;
        }
        Intrinsics.throwUninitializedPropertyAccessException("knoxAttestation");
        throw null;
    }

    public final MtdControl getMtdControl$UESMTDPillar_release() {
        MtdControl mtdControl = this.mtdControl;
        if (mtdControl != null) {
            return mtdControl;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mtdControl");
        throw null;
    }

    public final MtdControlStateModel getMtdControlStateModel$UESMTDPillar_release() {
        MtdControlStateModel mtdControlStateModel = this.mtdControlStateModel;
        if (mtdControlStateModel != null) {
            return mtdControlStateModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mtdControlStateModel");
        throw null;
    }

    public final NotificationManager getNotificationManager$UESMTDPillar_release() {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            return notificationManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
        throw null;
    }

    public final PlatformAdaptor getPlatformAdaptor$UESMTDPillar_release() {
        PlatformAdaptor platformAdaptor = this.platformAdaptor;
        if (platformAdaptor != null) {
            return platformAdaptor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("platformAdaptor");
        throw null;
    }

    public final SafeWifi getSafeWifi$UESMTDPillar_release() {
        SafeWifi safeWifi = this.safeWifi;
        if (safeWifi != null) {
            return safeWifi;
        }
        Intrinsics.throwUninitializedPropertyAccessException("safeWifi");
        throw null;
    }

    @Override // services.ServicePillar
    public ServiceName getServiceId() {
        return this.serviceId;
    }

    public final SmsScanner getSmsScanner$UESMTDPillar_release() {
        SmsScanner smsScanner = this.smsScanner;
        if (smsScanner != null) {
            return smsScanner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("smsScanner");
        throw null;
    }

    public final SystemStateProvider getSystemStateProvider$UESMTDPillar_release() {
        SystemStateProvider systemStateProvider = this.systemStateProvider;
        if (systemStateProvider != null) {
            return systemStateProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("systemStateProvider");
        throw null;
    }

    public final TaskExecutor getTaskExecutor$UESMTDPillar_release() {
        TaskExecutor taskExecutor = this.taskExecutor;
        if (taskExecutor != null) {
            return taskExecutor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("taskExecutor");
        throw null;
    }

    public final ThreatStatusNotificationHandler getThreatStatusNotificationHandler$UESMTDPillar_release() {
        ThreatStatusNotificationHandler threatStatusNotificationHandler = this.threatStatusNotificationHandler;
        if (threatStatusNotificationHandler != null) {
            return threatStatusNotificationHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("threatStatusNotificationHandler");
        throw null;
    }

    public final ThreatStatusRepository getThreatStatusRepository$UESMTDPillar_release() {
        ThreatStatusRepository threatStatusRepository = this.threatStatusRepository;
        if (threatStatusRepository != null) {
            return threatStatusRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("threatStatusRepository");
        throw null;
    }

    @Override // services.ServicePillar
    public boolean requireUITime() {
        boolean requiresUI;
        List<IShowable> list = this.showables;
        // A List is always a Collection, so this branch is taken exactly when the list has
        // entries; an empty list, as before enable or after disable, yields false without
        // iterating.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<IShowable> it = list.iterator();
            // The loop stops at the first entry whose requiresUITime is true, so later entries are
            // not asked.
            do {
                if (!it.hasNext()) {
                    // Reached only after every entry answered false.
                    return false;
                }
            } while (!it.next().requiresUITime());
            // Example: if only SmsScanner reports true, SafeWifi is asked and answers false,
            // SmsScanner answers true, KnoxAttestation is never asked, and the result is true.
            requiresUI = true;
        } else {
            requiresUI = false;
        }
        return requiresUI;
    }

    public final void setFeatureManager$UESMTDPillar_release(FeatureManager featureManager) {
        // Setters reject null with an exception naming the value "<set-?>", so a field once set
        // never goes back to null; every setter below follows the same rule.
        Intrinsics.checkNotNullParameter(featureManager, "<set-?>");
        this.featureManager = featureManager;
    }

    public final void setFeatureStatusNotificationHandler$UESMTDPillar_release(FeatureStatusNotificationHandler featureStatusNotificationHandler) {
        Intrinsics.checkNotNullParameter(featureStatusNotificationHandler, "<set-?>");
        this.featureStatusNotificationHandler = featureStatusNotificationHandler;
    }

    /**
     * Unlike the collaborator setters this one is public and takes any value; disable relies on it
     * alone to decide whether to tear down.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void setKnoxAttestation$UESMTDPillar_release(KnoxAttestation knoxAttestation) {
        Intrinsics.checkNotNullParameter(knoxAttestation, "<set-?>");
        this.knoxAttestation = knoxAttestation;
    }

    public final void setMtdControl$UESMTDPillar_release(MtdControl mtdControl) {
        Intrinsics.checkNotNullParameter(mtdControl, "<set-?>");
        this.mtdControl = mtdControl;
    }

    public final void setMtdControlStateModel$UESMTDPillar_release(MtdControlStateModel mtdControlStateModel) {
        Intrinsics.checkNotNullParameter(mtdControlStateModel, "<set-?>");
        this.mtdControlStateModel = mtdControlStateModel;
    }

    public final void setNotificationManager$UESMTDPillar_release(NotificationManager notificationManager) {
        Intrinsics.checkNotNullParameter(notificationManager, "<set-?>");
        this.notificationManager = notificationManager;
    }

    public final void setPlatformAdaptor$UESMTDPillar_release(PlatformAdaptor platformAdaptor) {
        Intrinsics.checkNotNullParameter(platformAdaptor, "<set-?>");
        this.platformAdaptor = platformAdaptor;
    }

    public final void setSafeWifi$UESMTDPillar_release(SafeWifi safeWifi) {
        Intrinsics.checkNotNullParameter(safeWifi, "<set-?>");
        this.safeWifi = safeWifi;
    }

    public final void setSmsScanner$UESMTDPillar_release(SmsScanner smsScanner) {
        Intrinsics.checkNotNullParameter(smsScanner, "<set-?>");
        this.smsScanner = smsScanner;
    }

    public final void setSystemStateProvider$UESMTDPillar_release(SystemStateProvider systemStateProvider) {
        Intrinsics.checkNotNullParameter(systemStateProvider, "<set-?>");
        this.systemStateProvider = systemStateProvider;
    }

    public final void setTaskExecutor$UESMTDPillar_release(TaskExecutor taskExecutor) {
        Intrinsics.checkNotNullParameter(taskExecutor, "<set-?>");
        this.taskExecutor = taskExecutor;
    }

    public final void setThreatStatusNotificationHandler$UESMTDPillar_release(ThreatStatusNotificationHandler threatStatusNotificationHandler) {
        Intrinsics.checkNotNullParameter(threatStatusNotificationHandler, "<set-?>");
        this.threatStatusNotificationHandler = threatStatusNotificationHandler;
    }

    public final void setThreatStatusRepository$UESMTDPillar_release(ThreatStatusRepository threatStatusRepository) {
        Intrinsics.checkNotNullParameter(threatStatusRepository, "<set-?>");
        this.threatStatusRepository = threatStatusRepository;
    }

    @Override // services.ServicePillar
    public void showUI(Context context, kotlin.jvm.functions.Function0 onCompleted) {
        Intrinsics.checkNotNullParameter(context, "activityContext");
        Intrinsics.checkNotNullParameter(onCompleted, "onCompleted");
        // Features are split by requiresUITime, keeping list order within each group; each one is
        // asked once here, and that answer fixes the flag its launcher receives.
        Iterable iterable = this.showables;
        ArrayList uiShowables = new ArrayList();
        ArrayList otherShowables = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((IShowable) next).requiresUITime()) {
                uiShowables.add(next);
            }
            else {
                otherShowables.add(next);
            }
        }
        // Each showable wraps the callback built so far; the last one wrapped is invoked first.
        kotlin.jvm.functions.Function0 chain = onCompleted;
        for (IShowable showable : (ArrayList<IShowable>) otherShowables) {
            // Non-UI features get flag 1 and are wrapped first, so they sit deepest in the chain,
            // just outside onCompleted.
            chain = new ShowableLauncher(showable, context, chain, 1);
        }
        for (IShowable showable : (List<IShowable>) uiShowables) {
            // UI features get flag 0 and wrap around all the others, so by the rule above they are
            // launched before any non-UI feature and onCompleted, being innermost, comes last.
            chain = new ShowableLauncher(showable, context, chain, 0);
        }
        // Example: with SafeWifi and KnoxAttestation not needing UI and SmsScanner needing it, the
        // chain is SmsScanner(0) around KnoxAttestation(1) around SafeWifi(1) around onCompleted,
        // and invoking it starts with SmsScanner; with no showables, chain is onCompleted itself
        // and runs at once.
        chain.invoke();
    }
}
