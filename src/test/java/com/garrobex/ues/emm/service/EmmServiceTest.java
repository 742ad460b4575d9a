package com.garrobex.ues.emm.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager;
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.GetConfigRequestState;
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.MSALAuthState;
import com.garrobex.emmdeviceinfolib.MSBrokeredAuthActivity;
import com.garrobex.emmdeviceinfolib.MSALHelpScreen;
import com.garrobex.emmdeviceinfolib.NotificationPermissionActivity;
import com.garrobex.emmdeviceinfolib.R;
import com.garrobex.emmdeviceinfolib.data.ConfigDataParser;
import com.garrobex.emmdeviceinfolib.utils.StorageUtils;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.MainActivity;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.ues.emm.service.ui.MSALActivity;
import com.microsoft.identity.common.internal.providers.oauth2.AuthorizationActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import services.ServiceName;
import stubs.Settings;
import stubs.emm.EmmServer;
import stubs.emm.MsalSignIn;

/** EMM from the app's start, enabled for the tenant: configuration fetched, the device's posted, Intune sign-in. */
@RunWith(RobolectricTestRunner.class)
public class EmmServiceTest {
    private static final Intent LAUNCH = new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity");
    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    @After
    public void tearDown() throws Exception {
        // The manager's state outlives the application: the service manager disables on its task thread.
        Thread thread = new Thread(EMMDeviceInfoManager.Companion::disable);
        thread.start();
        // Signing a signed-in account out answers on the main looper.
        while (thread.isAlive()) {
            ShadowLooper.idleMainLooper();
            thread.join(10);
        }
    }

    /** The start, with EMM enabled and the given connectors; the screen it ends on. */
    Activity start(String connectors) throws Exception {
        enable(connectors);
        return Start.launch(new Intent(LAUNCH));
    }

    /** The device activated with EMM enabled and the given connectors, once its configuration request ended. */
    void enable(String connectors) throws Exception {
        // The sign-in service is up, as on the Internet; a sign-in ends at the authority the tenant names.
        MsalSignIn.start();
        // An installed app is signed: MSAL's broker redirect URI carries the signature hash.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3, 4})});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        device.set("ues.enabled.services", ServiceName.EMM.id).set("emm.connectors", connectors).activate();
        await(() -> EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue() instanceof GetConfigRequestState.Success
                || EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue() instanceof GetConfigRequestState.Error);
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    WorkInfo.State reminder() {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("EMM_UES_INTUNE_NOTIFICATION_WORKER").get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    Map<String, ?> posted() {
        Map<String, ?> configs = StorageUtils.Companion.getConfigs(app, "AppRestrictions");
        return configs == null ? Map.of() : configs;
    }

    @Test
    public void intuneGetsUiTimeFromTheOverviewItsSignInReportsTheUnreachableServiceAndDroppedItsRemindersStop() throws Exception {
        OverviewActivity overview = (OverviewActivity) start("INTUNE");
        // EMM asks the app for UI time; the overview gives it: the reminder permission, then the sign-in help.
        ShadowActivity shadow = shadowOf(overview);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent help = shadow.getNextStartedActivity(), permission = shadow.getNextStartedActivity();
        assertEquals(MSALHelpScreen.class.getName(), help.getComponent().getClassName());
        assertEquals(NotificationPermissionActivity.class.getName(), permission.getComponent().getClassName());
        Robolectric.buildActivity(MSALHelpScreen.class, help).setup().get().findViewById(R.id.i_agree_button).performClick();
        await(() -> EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue() == MSALAuthState.Error.INSTANCE);
        assertEquals(MSALAuthState.Error.INSTANCE, EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue());

        NotificationPermissionActivity ask = Robolectric.buildActivity(NotificationPermissionActivity.class, permission).setup().get();
        ask.findViewById(R.id.i_agree_button).performClick();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        // The screen waits for the answer; a dismissed prompt answers with no results.
        assertFalse(ask.isFinishing());
        ask.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(ask.isFinishing());
        ask.onRequestPermissionsResult(1, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(ask.getString(R.string.emm_intune_permission_no_granted), ShadowToast.getTextOfLatestToast());

        // The server drops EMM, pulled as the app comes to the foreground again: its reminders stop.
        assertEquals(WorkInfo.State.ENQUEUED, reminder());
        device.set("ues.enabled.services", "").set("ues.server.command", "update.services");
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        await(() -> reminder() == WorkInfo.State.CANCELLED);
        assertEquals(WorkInfo.State.CANCELLED, reminder());
    }

    @Test
    public void intuneSignInOnTheSignInServicePostsTheDevicesAzureIdsAndHidesTheBanner() throws Exception {
        device.set("emm.intune.authority", MsalSignIn.HOST);
        int posts = EmmServer.accepted.size();
        OverviewActivity overview = (OverviewActivity) start("UEM:MDM,INTUNE");
        View banner = app.emmService.getHighlights(overview).get(0);
        ShadowActivity shadow = shadowOf(overview);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent help = shadow.getNextStartedActivity();
        shadow.getNextStartedActivity(); // the reminder permission
        Robolectric.buildActivity(MSALHelpScreen.class, help).setup().get().findViewById(R.id.i_agree_button).performClick();
        // MSAL's sign-in screen opens over the overview; the user signs in on its page.
        await(() -> shadow.peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(AuthorizationActivity.class, shadow.getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(SignInWebView.signIn(page));
        await(() -> EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue() != MSALAuthState.InProgress.INSTANCE);
        assertEquals(MSALAuthState.Success.INSTANCE, EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue());
        assertEquals(View.GONE, banner.getVisibility());
        await(() -> EmmServer.accepted.size() > posts);
        JSONObject posted = new JSONObject(EmmServer.accepted.get(posts));
        assertEquals(Settings.get("emm.intune.device.id"), posted.getString("aadDeviceId"));
        assertEquals(Settings.get("emm.intune.user"), posted.getString("aadUserId"));
        assertEquals(Settings.get("emm.intune.tenant"), posted.getString("azureTenantId"));
    }

    /** The launcher, started for an Intune activation, forwards it to EMM's sign-in screen. */
    MSALActivity forwarded(String connectors) throws Exception {
        enable(connectors);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(LAUNCH).putExtra("intune_activation", true)).setup().get();
        Intent forwarded = shadowOf(main).getNextStartedActivity();
        while (!MSALActivity.class.getName().equals(forwarded.getComponent().getClassName())) forwarded = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MSALActivity.class, forwarded).setup().get();
    }

    @Test
    public void intuneActivationForwardedByTheStartOpensTheBrokeredSignInWhichReportsTheUnreachableService() throws Exception {
        MSALActivity msal = forwarded("INTUNE");
        Intent brokered = shadowOf(msal).getNextStartedActivityForResult().intent;
        ActivityController<MSBrokeredAuthActivity> controller = Robolectric.buildActivity(MSBrokeredAuthActivity.class, brokered).setup();
        MSBrokeredAuthActivity broker = controller.get();
        await(() -> shadowOf(broker).peekNextStartedActivity() != null);
        MSALHelpScreen help = Robolectric.buildActivity(MSALHelpScreen.class, shadowOf(broker).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.i_agree_button).performClick();
        await(broker::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(broker).getResultCode());
        shadowOf(msal).receiveResult(brokered, Activity.RESULT_CANCELED, null);
        assertEquals(msal.getString(StringResourceIds.conditional_access_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(msal.isFinishing());
        // The system destroys the finished broker (one runs at a time).
        controller.destroy();
    }

    @Test
    public void brokeredSignInWithoutIntuneEndsCancelled() throws Exception {
        MSALActivity msal = forwarded("UEM:MDM");
        Intent brokered = shadowOf(msal).getNextStartedActivityForResult().intent;
        ActivityController<MSBrokeredAuthActivity> controller = Robolectric.buildActivity(MSBrokeredAuthActivity.class, brokered).setup();
        await(controller.get()::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        controller.destroy();
    }

    @Test
    public void bannerHighlightStartsTheSignInAndTheRemindersADayApart() throws Exception {
        // The help screen was agreed to earlier, so the overview's banner offers the registration.
        StorageUtils.Companion.setHelpScreenShown(app, "AppRestrictions");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The reminders' work runs on the host's clock, which the test moves on.
        long boot = System.currentTimeMillis() - SystemClock.uptimeMillis();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).setClock(() -> boot + SystemClock.uptimeMillis()).build()));
        OverviewActivity overview = (OverviewActivity) start("INTUNE");
        View banner = app.emmService.getHighlights(overview).get(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.registerBtn).performClick();
        await(() -> banner.getVisibility() == View.GONE);
        assertEquals(MSALAuthState.Error.INSTANCE, EMMDeviceInfoManager.Companion.getMMsalAuthStateFlow$security().getValue());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 1000 && shadowOf(notifications).getNotification(1001) == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
            Thread.sleep(10);
        }
        assertEquals(app.getString(R.string.emm_device_registration_notification_title),
                shadowOf(notifications).getNotification(1001).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void managedUemConfigurationIsPostedAsReceived() throws Exception {
        Bundle restrictions = new Bundle();
        restrictions.putString("uemperimeterid", "perimeter-7");
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
        start("UEM:MDM");
        await(() -> posted().containsKey("uemPerimeterId"));
        assertEquals("perimeter-7", posted().get("uemPerimeterId"));
        assertEquals(null, posted().get("deviceType"));
    }

    /** A configuration that is no JSON array, or an Intune entry without its settings, holds nothing valid. */
    @Test
    public void anUnreadableConfigurationIsNotValid() {
        for (String response : new String[] {"<html>", "[{\"type\":\"INTUNE\"}]"}) {
            ConfigDataParser parser = new ConfigDataParser(response, app);
            assertFalse(parser.isIntuneAppConfigurationValid() || parser.isUEMMDMAppConfigurationValid());
            assertTrue(parser.getMsalClientId().isEmpty());
        }
    }

    @Test
    public void unreachableServerEndsTheConfigurationRequestInError() throws Exception {
        device.set("ues.service.info." + ServiceName.EMM.id, "{\"url\":\"http://localhost:9/emm\"}");
        start("UEM:MDM");
        assertEquals(GetConfigRequestState.Error.INSTANCE, EMMDeviceInfoManager.Companion.getMGetConfigRequestStateFlow$security().getValue());
        assertTrue(posted().isEmpty());
    }
}
