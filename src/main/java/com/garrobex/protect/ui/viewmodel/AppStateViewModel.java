/*
 * Exposes app state to the UI: a settings event stream, dialog state for deactivation, and a
 * deactivated flag. Deactivation and settings loading run in coroutine helpers that post their
 * outcome to dialogData or events. DeactivationListener posts to deactivated unless
 * deactivationHandled is set. onCleared unregisters that listener from UES control.
 */
package com.garrobex.protect.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.UESControl;
import com.garrobex.ues.control.logger.Logger;

public final class AppStateViewModel extends ViewModel {
    public UESControl uesControl;
    public final Logger logger;
    public final MutableLiveData events;
    public final MutableLiveData dialogData;
    /**
     * Read by DeactivationListener; while true, a deactivation callback no longer posts to
     * deactivated.
     */
    public boolean deactivationHandled;
    public final MutableLiveData<Boolean> deactivated;
    public final DeactivationListener stateListener;

    public AppStateViewModel() {
        this.logger = Logger.Companion.getInstance();
        this.events = new MutableLiveData();
        // Starts with no dialog and not deactivated, so observers get a defined first value.
        this.dialogData = new MutableLiveData(new DialogData(ActionType.NONE, false));
        this.deactivated = new MutableLiveData<>(Boolean.FALSE);
        this.stateListener = new DeactivationListener(this);
    }

    /**
     * Asks UES control to deactivate; the outcome arrives as DEACTIVATION_COMPLETE or
     * DEACTIVATION_ERROR in dialogData.
     */
    public final void deactivate() {
        new DeactivateCoroutine(this).execute();
    }

    /**
     * Posts the activation date, tenant, version and debug-log flag to events.
     */
    public final void loadSettings(Context context) {
        new LoadSettingsCoroutine(this, context).execute();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        UESControl uesControl = this.uesControl;
        // Unregistering keeps UES control from calling back into a cleared view model; uesControl
        // must be set by then.
        uesControl.unregisterStateListener(this.stateListener);
    }
}
