/*
 * Runs a Quick Settings tile that starts or stops the tunnel and shows its state. onStartListening
 * launches a background observer job that onStopListening cancels, and setTileState ignores
 * updates outside that listening window, since the tile object is only usable inside it. Clicks
 * toggle the tunnel through a ServiceManager from the component holder, or open the app when no
 * manager exists, VPN permission is missing, or observeVpnEnabled reports true.
 */
package com.garrobex.big.bigservice.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.DaggerComponents;
import com.garrobex.big.bigservice.core.HandleCoreNotificationLambdaKt;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.util.Ln;

import helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class ConnectionTileService extends TileService {
    public static final int $stable = 0;
    public boolean listening;
    public Job job;

    /**
     * Returns null while ComponentHolder has no components, so callers must handle null; if
     * components exist but yield no manager, it throws UninitializedPropertyAccessException
     * instead.
     */
    public static ServiceManager getServiceManager() {
        DaggerComponents components = ComponentHolder.getComponents();
        ServiceManager serviceManager = null;
        DaggerComponents entryPoint = components;
        if (entryPoint != null) {
            serviceManager = entryPoint.b.get();
            if (serviceManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
                throw null;
            }
        }
        return serviceManager;
    }

    /** Tile state for a tunnel state: inactive (1) when stopped, else active (2). */
    public static int convertServiceStatus(ServiceState state) {
        return state == ServiceState.STOPPED ? 1 : 2;
    }

    public final void setTileState(int i) {
        if (this.listening) {
            getQsTile().setState(i);
            getQsTile().updateTile();
        }
    }

    @Override
    public final void onClick() {
        Ln.INSTANCE.i("QuickSettingsTile: onClick");
        super.onClick();
        ServiceManager serviceManager = getServiceManager();
        // Runs only with a manager and observeVpnEnabled not true; every other case falls through
        // to opening the app below.
        if (serviceManager != null && !Intrinsics.areEqual(serviceManager.observeVpnEnabled(this).getValue(), Boolean.TRUE)) {
            // Read before disableTunnel: a running tunnel ends stopped with the tile inactive,
            // while one that was stopped goes on to start.
            ServiceState value = serviceManager.tunnelController.stateFlow.getValue();
            serviceManager.disableTunnel();
            if (value == ServiceState.STOPPED) {
                // prepare returns null once VPN consent is granted, so the tile turns active at
                // once and the start runs in the background.
                if (VpnService.prepare(getApplicationContext()) == null) {
                    setTileState(2);
                    AppUtils.launchBackground(new StartServiceCoroutine(serviceManager, this));
                    return;
                }
                // VPN permission not granted yet: open the app so it can ask for it
                Intent intent = new Intent().setClassName(getApplicationContext(), HandleCoreNotificationLambdaKt.MAIN_ACTIVITY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("action_connect");
                // Different request codes keep this PendingIntent apart from the app-launch one;
                // FLAG_CANCEL_CURRENT replaces an earlier one with the same code.
                PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), 8765, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // API 34 and later take the PendingIntent overload; older releases get the plain
                // Intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startActivityAndCollapse(activity);
                    return;
                } else {
                    startActivityAndCollapse(intent);
                    return;
                }
            }
            setTileState(1);
            return;
        }
        PackageManager packageManager = getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "packageManager");
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(getApplicationContext().getPackageName());
        if (launchIntentForPackage != null) {
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent activity2 = PendingIntent.getActivity(getApplicationContext(), 4523, launchIntentForPackage, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(activity2);
            } else {
                startActivityAndCollapse(launchIntentForPackage);
            }
        }
    }

    @Override
    public final void onCreate() {
        Ln.INSTANCE.i("QuickSettingsTile: onCreate");
        super.onCreate();
    }

    @Override
    public final void onStartListening() {
        Ln.INSTANCE.i("QuickSettingsTile: onStartListening");
        // Set first so tile updates made from here on are applied.
        this.listening = true;
        super.onStartListening();
        ServiceManager serviceManager = getServiceManager();
        if (serviceManager != null && !Intrinsics.areEqual(serviceManager.observeVpnEnabled(this).getValue(), Boolean.TRUE)) {
            // The job is kept so onStopListening can cancel it; with no manager or
            // observeVpnEnabled true the tile just shows inactive.
            this.job = AppUtils.launchBackground(new ConnectionStateObserver(serviceManager, this));
            return;
        }
        setTileState(1);
    }

    @Override
    public final void onStopListening() {
        Ln.INSTANCE.i("QuickSettingsTile: onStopListening");
        this.listening = false;
        super.onStopListening();
        // The job reference is left in place after cancelling and is replaced on the next
        // onStartListening.
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
    }

    @Override
    public final void onTileAdded() {
        Ln.INSTANCE.i("QuickSettingsTile: onTileAdded");
        super.onTileAdded();
    }

    @Override
    public final void onTileRemoved() {
        Ln.INSTANCE.i("QuickSettingsTile: onTileRemoved");
        super.onTileRemoved();
    }
}
