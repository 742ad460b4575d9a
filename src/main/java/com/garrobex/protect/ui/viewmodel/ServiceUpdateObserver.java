/*
 * Marks the service state view model as in progress whenever UES control reports a service update.
 */
package com.garrobex.protect.ui.viewmodel;

import com.garrobex.ues.control.ServiceUpdateListener;

public final class ServiceUpdateObserver implements ServiceUpdateListener {
    public final ServiceStateViewModel viewModel;

    public ServiceUpdateObserver(ServiceStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onUpdated() {
        // postValue allows calls from a background thread; observers then receive TRUE on the main
        // thread.
        this.viewModel.inProgress.postValue(Boolean.TRUE);
    }
}
