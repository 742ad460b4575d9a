/*
 * Hands a token exchange callback to the activity. The handler keeps the activity it was built
 * with and passes each response and exception to a static method on that activity.
 */
package com.garrobex.ues.control.auth;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.TokenResponse;

public final class AuthResultHandler {
    public final AuthActivity activity;

    public AuthResultHandler(AuthActivity activity) {
        this.activity = activity;
    }

    // Forwards the result to the activity
    public final void onAuthResult(TokenResponse response, AuthorizationException ex) {
        // The stored activity is passed in explicitly because onTokenExchanged is static. Both
        // arguments go through unchanged, with no null check here.
        AuthActivity.onTokenExchanged(activity, response, ex);
    }
}
