/*
 * Handles a dialog button by closing the dialog, then starting the stored Intent through the
 * fragment's VPN permission launcher.
 */
package com.garrobex.big.bigservice.fragments;

import android.content.DialogInterface;
import android.content.Intent;

public final class IntentDialogClickListener implements DialogInterface.OnClickListener {
    public final ServiceStatusFragment fragment;
    public final Intent intent;

    public IntentDialogClickListener(ServiceStatusFragment fragment, Intent i) {
        this.fragment = fragment;
        this.intent = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i2 = ServiceStatusFragment.DEFAULT_INT;
        ServiceStatusFragment this$0 = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent i = this.intent;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(i, "$i");
        // The which argument is ignored, so every button wired to this listener dismisses the
        // dialog and then launches the Intent.
        dialog.dismiss();
        this$0.getVpnPermissionLauncher().launch(i);
    }
}
