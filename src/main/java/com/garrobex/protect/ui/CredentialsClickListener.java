/*
 * Handles the two buttons of the credentials screen, choosing the behavior by the action code
 * given at construction. For submit it reads the custom domain, user name and password fields,
 * flags every empty field with an error text and icon, and starts the activation activity through
 * the screen's result launcher only when all three are filled. Any other action closes the screen.
 * The errors set here stay until CredentialsTextWatcher clears them when the user edits the
 * matching field.
 */
package com.garrobex.protect.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.component.StringIds;

import com.garrobex.protect.databinding.ActivityEnterCredentialsBinding;

/**
 * One instance per button; the activity supplies the binding, error icon and result launcher used
 * in onClick.
 */
public final class CredentialsClickListener implements View.OnClickListener {
    // 0 submits the entered credentials, any other value closes the screen
    public final int action;
    public final EnterCredentialsActivity activity;

    public CredentialsClickListener(EnterCredentialsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Submit re-checks all three fields on each click, so several empty fields are flagged
        // together rather than only the first.
        int action = this.action;
        EnterCredentialsActivity enterCredentialsActivity = this.activity;
        switch (action) {
            case 0:
                int resultCode = EnterCredentialsActivity.resultCode;
                boolean valid = true;
                // String.valueOf turns a null getText() result into the text "null", so an
                // emptiness check on it would pass rather than fail.
                String customDomain = String.valueOf(enterCredentialsActivity.binding.customDomainInput.getText());
                String userName = String.valueOf(enterCredentialsActivity.binding.userNameInput.getText());
                String password = String.valueOf(enterCredentialsActivity.binding.passwordInput.getText());
                if (customDomain.length() == 0) {
                    ActivityEnterCredentialsBinding activityEnterCredentialsBinding = enterCredentialsActivity.binding;
                    String string = enterCredentialsActivity.getString(StringIds.enter_custom_domain_warning);
                    activityEnterCredentialsBinding.customDomainLayout.setError(string);
                    activityEnterCredentialsBinding.customDomainLayout.setErrorIconDrawable(enterCredentialsActivity.errorIcon.getValue());
                    // Clearing valid instead of returning lets the user name and password checks
                    // still run and show their own errors.
                    valid = false;
                }
                if (userName.length() == 0) {
                    ActivityEnterCredentialsBinding activityEnterCredentialsBinding2 = enterCredentialsActivity.binding;
                    String string2 = enterCredentialsActivity.getString(StringIds.enter_user_name_warning);
                    activityEnterCredentialsBinding2.userNameLayout.setError(string2);
                    activityEnterCredentialsBinding2.userNameLayout.setErrorIconDrawable(enterCredentialsActivity.errorIcon.getValue());
                    valid = false;
                }
                // The password check sits on the same chain as the launch, so an empty password
                // shows its error and never launches; for example an empty domain, user "a" and
                // password "b" flags the domain, leaves valid false, and the else-if skips the
                // launch.
                if (password.length() == 0) {
                    ActivityEnterCredentialsBinding activityEnterCredentialsBinding3 = enterCredentialsActivity.binding;
                    String string3 = enterCredentialsActivity.getString(StringIds.enter_password_warning);
                    activityEnterCredentialsBinding3.passwordLayout.setError(string3);
                    activityEnterCredentialsBinding3.passwordLayout.setErrorIconDrawable(enterCredentialsActivity.errorIcon.getValue());
                } else if (valid) {
                    // The extras carry the request type and the three entered values under fixed
                    // keys that the activation activity reads.
                    Intent intent = new Intent(enterCredentialsActivity, ActivationActivity.class);
                    intent.putExtra("type", "activation.credential");
                    intent.putExtra("custom.domain", customDomain);
                    intent.putExtra("username", userName);
                    intent.putExtra("passcode", password);
                    ActivityResultLauncher<Intent> activityResultLauncher = enterCredentialsActivity.activationActivityResult;
                    // The launcher was registered by the activity, so its result callback, not
                    // this listener, handles what the activation activity returns.
                    activityResultLauncher.launch(intent);
                }
                break;
            default:
                int closeResultCode = EnterCredentialsActivity.resultCode;
                enterCredentialsActivity.finish();
                return;
        }
    }
}
