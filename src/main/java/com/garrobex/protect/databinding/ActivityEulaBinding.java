package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.component.IdResources;
import app.component.LayoutResources;

public final class ActivityEulaBinding {
    public final ScrollView rootView;

    public final MaterialButton acceptButton;

    public final ImageView bbLogoTop;

    public final Button eulaButton;

    public final Button privacyButton;

    public final TextView reportProblem;

    public ActivityEulaBinding(ScrollView rootView, MaterialButton acceptButton, ImageView bbLogoTop,
            Button eulaButton, Button privacyButton, TextView reportProblem) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.bbLogoTop = bbLogoTop;
        this.eulaButton = eulaButton;
        this.privacyButton = privacyButton;
        this.reportProblem = reportProblem;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the EULA layout with no parent and binds its views. Throws NullPointerException
     * naming the first missing view ID.
     */
    public static ActivityEulaBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.activity_eula, null, false);
        int id = IdResources.i_agree_button;
        MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (acceptButton != null) {
            id = IdResources.bb_logo_top;
            ImageView bbLogoTop = (ImageView) ViewBindings.findChildViewById(view, id);
            if (bbLogoTop != null) {
                id = IdResources.eula_button;
                Button eulaButton = (Button) ViewBindings.findChildViewById(view, id);
                if (eulaButton != null) {
                    id = IdResources.privacy_button;
                    Button privacyButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (privacyButton != null) {
                        id = IdResources.reportProblem;
                        TextView reportProblem = (TextView) ViewBindings.findChildViewById(view, id);
                        if (reportProblem != null) {
                            return new ActivityEulaBinding((ScrollView) view, acceptButton, bbLogoTop, eulaButton, privacyButton, reportProblem);
                        }
                    }
                }
            }
        }
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
