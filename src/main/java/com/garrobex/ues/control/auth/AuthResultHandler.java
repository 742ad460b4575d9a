package com.garrobex.ues.control.auth;

import ma.e_2;
import ma.y_2;

public final class AuthResultHandler {
    public final AuthActivity activity;

    /**
     * Bound to one activity for life, so every result goes to that same instance.
     */
    public AuthResultHandler(AuthActivity activity) {
        this.activity = activity;
    }

    // Forwards the result to the activity
    public final void onAuthResult(y_2 response, e_2 ex) {
        AuthActivity.onTokenExchanged(activity, response, ex);
    }
}
