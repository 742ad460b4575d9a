package com.garrobex.protect.databinding;

import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the activation options screen, bound by hand in ActivationOptionsActivity.
 */
public final class ActivityActivationOptionsBinding {
    public final ScrollView rootView;

    public final TextView enterCredentials;

    public final ImageButton enterCredentialsButton;

    public final TextView reportProblem;

    public final MaterialButton scanQRCode;

    public final TextView signIn;

    public final ImageButton signInButton;

    public ActivityActivationOptionsBinding(ScrollView rootView, TextView enterCredentials,
            ImageButton enterCredentialsButton, TextView reportProblem, MaterialButton scanQRCode,
            TextView signIn, ImageButton signInButton) {
        this.rootView = rootView;
        this.enterCredentials = enterCredentials;
        this.enterCredentialsButton = enterCredentialsButton;
        this.reportProblem = reportProblem;
        this.scanQRCode = scanQRCode;
        this.signIn = signIn;
        this.signInButton = signInButton;
    }
}
