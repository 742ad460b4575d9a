package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.component.IdResources;
import app.component.LayoutResources;

public final class ActivityAboutBinding {
    public final LinearLayout rootView;

    public final TextView activationDateText;

    public final TextView appVersionText;

    public final SwitchMaterial debugLogCheckBox;

    public final Button deactivate;

    public final Button eulaButton;

    public final Button openSourceButton;

    public final Button privacyButton;

    public final MaterialToolbar settingsToolbar;

    public final TextView tenantIdText;

    public final Button uploadLogs;

    public ActivityAboutBinding(LinearLayout rootView, TextView activationDateText,
            TextView appVersionText, SwitchMaterial debugLogCheckBox, Button deactivate,
            Button eulaButton, Button openSourceButton, Button privacyButton,
            MaterialToolbar settingsToolbar, TextView tenantIdText, Button uploadLogs) {
        this.rootView = rootView;
        this.activationDateText = activationDateText;
        this.appVersionText = appVersionText;
        this.debugLogCheckBox = debugLogCheckBox;
        this.deactivate = deactivate;
        this.eulaButton = eulaButton;
        this.openSourceButton = openSourceButton;
        this.privacyButton = privacyButton;
        this.settingsToolbar = settingsToolbar;
        this.tenantIdText = tenantIdText;
        this.uploadLogs = uploadLogs;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the About layout with no parent and binds its views. Throws NullPointerException
     * naming the first missing view ID.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.activity_about, null, false);
        int[] ids = {IdResources.activation_date, IdResources.info_app_version, IdResources.debug_logging_switcher,
                IdResources.deactivate, IdResources.eula_button, IdResources.open_source_button, IdResources.privacy_button,
                IdResources.settings_toolbar, IdResources.settings_tenant_id, IdResources.upload_logs};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                String message = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(message));
            }
        }
        return new ActivityAboutBinding((LinearLayout) view, (TextView) views[0], (TextView) views[1],
                (SwitchMaterial) views[2], (Button) views[3], (Button) views[4], (Button) views[5],
                (Button) views[6], (MaterialToolbar) views[7], (TextView) views[8], (Button) views[9]);
    }
}
