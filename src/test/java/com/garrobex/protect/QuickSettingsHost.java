package com.garrobex.protect;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * The host's part that Robolectric leaves out for a quick-settings tile: the system's quick-settings
 * host binds a tile with its service and the tile's token (intent()), and a tile's
 * startActivityAndCollapse asks that service to start the activity, which the host does by sending
 * the pending intent. Build a tile with Robolectric.buildService(tile, QuickSettingsHost.intent())
 * .create().bind().
 */
public class QuickSettingsHost extends IQSService.Stub {
    /** The intent the host binds a tile with. */
    public static Intent intent() {
        Bundle extras = new Bundle();
        extras.putBinder(TileService.EXTRA_SERVICE, new QuickSettingsHost());
        extras.putBinder(TileService.EXTRA_TOKEN, new Binder());
        return new Intent().putExtras(extras);
    }

    @Override
    public void startActivity(IBinder token, PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Tile getTile(IBinder token) {
        return new Tile();
    }

    @Override
    public void updateQsTile(Tile tile, IBinder token) {}

    @Override
    public void updateStatusIcon(IBinder token, Icon icon, String contentDescription) {}

    @Override
    public void onShowDialog(IBinder token) {}

    @Override
    public void onStartActivity(IBinder token) {}

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public void startUnlockAndRun(IBinder token) {}

    @Override
    public void onDialogHidden(IBinder token) {}

    @Override
    public void onStartSuccessful(IBinder token) {}
}
