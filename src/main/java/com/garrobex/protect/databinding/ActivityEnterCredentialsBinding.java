package com.garrobex.protect.databinding;

import android.widget.ScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the credentials screen, bound by hand in EnterCredentialsActivity.
 */
public final class ActivityEnterCredentialsBinding {
    public final ScrollView rootView;

    public final TextInputLayout customDomainLayout;

    public final TextInputEditText customDomainInput;

    public final MaterialToolbar gobackToolbar;

    public final MaterialButton onContinue;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final TextInputLayout userNameLayout;

    public final TextInputEditText userNameInput;

    public ActivityEnterCredentialsBinding(ScrollView rootView, TextInputLayout customDomainLayout,
            TextInputEditText customDomainInput, MaterialToolbar gobackToolbar,
            MaterialButton onContinue, TextInputEditText passwordInput,
            TextInputLayout passwordLayout, TextInputLayout userNameLayout,
            TextInputEditText userNameInput) {
        this.rootView = rootView;
        this.customDomainLayout = customDomainLayout;
        this.customDomainInput = customDomainInput;
        this.gobackToolbar = gobackToolbar;
        this.onContinue = onContinue;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.userNameLayout = userNameLayout;
        this.userNameInput = userNameInput;
    }
}
