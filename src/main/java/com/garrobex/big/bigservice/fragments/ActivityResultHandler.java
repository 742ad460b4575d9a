/*
 * Routes an activity result to one of several screens, chosen by the kind number given at
 * construction along with the target object. Each case casts target to its own type, so pairing a
 * kind with the wrong target fails with a ClassCastException. The VPN prompt, activation options,
 * credential entry and conditional-access cases act inline, comparing the value a with -1
 * (Activity.RESULT_OK). The remaining cases pass the whole result to a static method on the
 * target's class.
 */
package com.garrobex.big.bigservice.fragments;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garrobex.big.bigservice.util.Ln;
import com.garrobex.emmdeviceinfolib.utils.EMMLog;
import com.garrobex.protect.ui.ActivationOptionsActivity;
import com.garrobex.protect.ui.EnterCredentialsActivity;
import com.garrobex.ues.control.auth.AuthActivity;
import com.garrobex.ues.emm.service.EmmStringResources;
import com.garrobex.ues.emm.service.ui.MSALActivity;
import com.garrobex.ues.mtd.pillar.smsscanner.SmsPermissionActivity;
import com.microsoft.identity.common.internal.broker.InstallCertActivityLauncher;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Selects the branch in b. Values 0 to 5 have their own cases, and any other value, negatives
     * included, falls to the default.
     */
    public final int kind;
    public final Object target;

    public ActivityResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(Object it) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ServiceStatusFragment fragment = (ServiceStatusFragment) target;
                int i = ServiceStatusFragment.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ActivityResult) it, "result");
                // Only -1 counts as acceptance, and the service is toggled only when a toggle was
                // waiting on this prompt.
                if (((ActivityResult) it).a == -1) {
                    if (fragment.vpnPending) fragment.toggleService();
                } else {
                    Ln.INSTANCE.i("User rejected VPN permission prompt");
                }
                // Cleared on every outcome, so a later result that arrives without a new request
                // never toggles the service.
                fragment.vpnPending = false;
                return;
            }
            case 1: {
                ActivationOptionsActivity activity = (ActivationOptionsActivity) target;
                int i = ActivationOptionsActivity.resultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ActivityResult) it, "it");
                // On any other value the activity stays open and sets no result here.
                if (((ActivityResult) it).a == -1) {
                    activity.setResult(-1);
                    activity.finish();
                }
                return;
            }
            case 2: {
                EnterCredentialsActivity activity = (EnterCredentialsActivity) target;
                int i = EnterCredentialsActivity.resultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ActivityResult) it, "it");
                // Collapses every outcome to -1 or 0 (Activity.RESULT_CANCELED), then always
                // finishes.
                activity.setResult((((ActivityResult) it).a == -1) ? -1 : 0);
                activity.finish();
                return;
            }
            case 3: {
                AuthActivity.onAuthResultReceived((AuthActivity) target, (ActivityResult) it);
                return;
            }
            case 4: {
                MSALActivity activity = (MSALActivity) target;
                int i = MSALActivity.requestCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                EMMLog.d(MSALActivity.class, "MSAL result " + ((ActivityResult) it).a);
                int resultCode = ((ActivityResult) it).a;
                // The toast text depends only on whether the value is -1, but setResult below
                // passes the raw value on unchanged.
                String message = activity.getString(resultCode == -1
                        ? EmmStringResources.conditional_access_success
                        : EmmStringResources.conditional_access_failure);
                kotlin.jvm.internal.Intrinsics.checkNotNull(message);
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, message, 1).show();
                activity.setResult(resultCode);
                EMMLog.d(MSALActivity.class, "Closing MSAL Activity");
                activity.finish();
                return;
            }
            case 5: {
                SmsPermissionActivity.onSettingsResult(
                        (SmsPermissionActivity) target,
                        (ActivityResult) it
                );
                return;
            }
            // Any kind outside 0 to 5 lands here.
            default: {
                InstallCertActivityLauncher.i((InstallCertActivityLauncher) target, (ActivityResult) it);
                return;
            }
        }
    }
}
