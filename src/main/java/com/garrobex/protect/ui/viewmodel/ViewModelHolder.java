/*
 * Ties a service state view model to a MessageHandler and declares no methods of its own.
 */
package com.garrobex.protect.ui.viewmodel;

import messaging.MessageHandler;

public final class ViewModelHolder implements MessageHandler {
    public final ServiceStateViewModel viewModel;

    public ViewModelHolder(ServiceStateViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
