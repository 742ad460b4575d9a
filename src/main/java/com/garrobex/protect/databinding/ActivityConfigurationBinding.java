package com.garrobex.protect.databinding;

import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Views of the configuration screen, bound by hand in ConfigurationActivity.
 */
public final class ActivityConfigurationBinding {
    public final ConstraintLayout rootView;

    public final Button cancelButton;

    public final SwitchMaterial debugLoggingSwitch;

    public final RecyclerView eidServerListView;

    public final Button okButton;

    public final Toolbar toolbar;

    public ActivityConfigurationBinding(ConstraintLayout rootView, Button cancelButton,
            SwitchMaterial debugLoggingSwitch, RecyclerView eidServerListView, Button okButton,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.debugLoggingSwitch = debugLoggingSwitch;
        this.eidServerListView = eidServerListView;
        this.okButton = okButton;
        this.toolbar = toolbar;
    }
}
