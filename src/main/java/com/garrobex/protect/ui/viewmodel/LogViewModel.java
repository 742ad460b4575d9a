/*
 * Holds the shared logger and a log event stream for the log screen; uesControl is assigned after
 * construction.
 */
package com.garrobex.protect.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.UESControl;
import com.garrobex.ues.control.logger.Logger;

public final class LogViewModel extends ViewModel {
    public UESControl uesControl;
    public final Logger logger = Logger.Companion.getInstance();
    public final MutableLiveData logEvents = new MutableLiveData();
}
