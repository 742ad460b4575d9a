/*
 * Turns a UES deactivation callback into a TRUE post on the app state view model's deactivated
 * flag; the other two callbacks fall back to the interface defaults.
 */
package com.garrobex.protect.ui.viewmodel;

import com.garrobex.ues.control.UESAppStateListener;

public final class DeactivationListener implements UESAppStateListener {
    public final AppStateViewModel viewModel;

    public DeactivationListener(AppStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onActivated() {
        UESAppStateListener.DefaultImpls.onActivated(this);
    }

    @Override
    public final void onDeactivated(boolean wasDeactivatedByAdmin) {
        if (!this.viewModel.deactivationHandled) {
            this.viewModel.deactivated.postValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onNotActivated() {
        UESAppStateListener.DefaultImpls.onNotActivated(this);
    }
}
