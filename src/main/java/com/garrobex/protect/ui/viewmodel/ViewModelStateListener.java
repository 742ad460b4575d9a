/*
 * Maps each UES app state callback to the matching AppState posted on the service state view
 * model.
 */
package com.garrobex.protect.ui.viewmodel;

import com.garrobex.ues.control.UESAppStateListener;

public final class ViewModelStateListener implements UESAppStateListener {
    public final ServiceStateViewModel viewModel;

    public ViewModelStateListener(ServiceStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onActivated() {
        this.viewModel.state.postValue(AppState.ACTIVATED);
    }

    @Override
    public final void onDeactivated(boolean wasDeactivatedByAdmin) {
        this.viewModel.state.postValue(AppState.DEACTIVATED);
    }

    @Override
    public final void onNotActivated() {
        this.viewModel.state.postValue(AppState.NOT_ACTIVATED);
    }
}
