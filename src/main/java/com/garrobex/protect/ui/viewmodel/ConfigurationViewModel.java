/*
 * Holds the chosen configuration option, starting with the one for the Production environment; the
 * field can be reassigned.
 */
package com.garrobex.protect.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.model.ConfigurationOption;
import com.garrobex.ues.control.model.EnvironmentType;

public final class ConfigurationViewModel extends ViewModel {
    public ConfigurationOption configurationOption = ConfigurationOption.Companion.get(EnvironmentType.Production);
}
