package com.garrobex.protect.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.UESControl;
import com.garrobex.ues.control.logger.Logger;

/**
 * Tracks deactivation for the UI; deactivated starts false and dialogData starts as
 * ActionType.NONE, not deactivated.
 */
public final class AppStateViewModel extends ViewModel {
    public UESControl uesControl;
    public final Logger logger;
    public final MutableLiveData events;
    public final MutableLiveData dialogData;
    /**
     * While true, DeactivationListener stops reporting deactivation events.
     */
    public boolean deactivationHandled;
    public final MutableLiveData<Boolean> deactivated;
    public final DeactivationListener stateListener;

    public AppStateViewModel() {
        this.logger = Logger.Companion.getInstance();
        this.events = new MutableLiveData();
        this.dialogData = new MutableLiveData(new DialogData(ActionType.NONE, false));
        this.deactivated = new MutableLiveData<>(Boolean.FALSE);
        this.stateListener = new DeactivationListener(this);
    }

    /**
     * uesControl must be set before this runs; unregistering stops the control from calling this
     * cleared view model.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        UESControl uesControl = this.uesControl;
        uesControl.unregisterStateListener(this.stateListener);
    }
}
