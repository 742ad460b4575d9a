/*
 * Clears the validation error on one credentials field as soon as its text changes. The field code
 * chosen at construction picks the layout, matching the errors that CredentialsClickListener sets
 * on submit. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.garrobex.protect.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CredentialsTextWatcher implements TextWatcher {
    // field whose error is cleared: 0 custom domain, 1 user name, otherwise password
    public final int field;
    public final EnterCredentialsActivity activity;

    public CredentialsTextWatcher(EnterCredentialsActivity activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int field = this.field;
        EnterCredentialsActivity enterCredentialsActivity = this.activity;
        switch (field) {
            case 0:
                enterCredentialsActivity.binding.customDomainLayout.setError(null);
                enterCredentialsActivity.binding.customDomainLayout.setErrorIconDrawable(null);
                return;
            case 1:
                enterCredentialsActivity.binding.userNameLayout.setError(null);
                enterCredentialsActivity.binding.userNameLayout.setErrorIconDrawable(null);
                return;
            // Any code other than 0 or 1 falls through to the password field, so an unknown code
            // clears the password error.
            default:
                enterCredentialsActivity.binding.passwordLayout.setError(null);
                enterCredentialsActivity.binding.passwordLayout.setErrorIconDrawable(null);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
