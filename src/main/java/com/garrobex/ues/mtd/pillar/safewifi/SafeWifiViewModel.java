/*
 * Holds the current primer dialog as LiveData so the activity can observe one value and show the
 * matching dialog; the three show methods each replace that value.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A `ViewModel` that tracks which Safe WiFi primer dialog should be shown.
 */
public final class SafeWifiViewModel extends ViewModel {
    public enum Dialogs {
        NONE,
        BACKGROUND_LOCATION_DIALOG,
        PERMISSION_DENIED_DIALOG,
        LOCATION_SERVICES_DIALOG
    }

    /**
     * Starts at NONE, so observers get a non-null value immediately; no method here resets it back
     * to NONE.
     */
    private final MutableLiveData<SafeWifiViewModel.Dialogs> dialogsMutableLiveData = new MutableLiveData<>(SafeWifiViewModel.Dialogs.NONE);

    public final LiveData<SafeWifiViewModel.Dialogs> getDialogsLiveData() {
        return this.dialogsMutableLiveData;
    }

    public final void showBackgroundLocationDialog() {
        // setValue must be called on the main thread; it notifies active observers synchronously.
        this.dialogsMutableLiveData.setValue(SafeWifiViewModel.Dialogs.BACKGROUND_LOCATION_DIALOG);
    }

    public final void showLocationServicesDialog() {
        this.dialogsMutableLiveData.setValue(SafeWifiViewModel.Dialogs.LOCATION_SERVICES_DIALOG);
    }

    public final void showPermissionDeniedDialog() {
        this.dialogsMutableLiveData.setValue(SafeWifiViewModel.Dialogs.PERMISSION_DENIED_DIALOG);
    }
}
