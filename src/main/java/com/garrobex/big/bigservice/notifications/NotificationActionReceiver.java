/*
 * Handles notification action broadcasts: one action mutes a destination for an hour, another
 * turns the tunnel off, and any other action, or a missing one, is ignored. The helper and service
 * manager are fetched from ComponentHolder on each broadcast.
 */
package com.garrobex.big.bigservice.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrobex.big.bigservice.DaggerComponents;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.ServiceManager;

public final class NotificationActionReceiver extends BroadcastReceiver {
    public NotificationHelper notificationHelper;
    public ServiceManager serviceManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        // While the holder is null, the fields keep whatever they already held. If they were never
        // set, the matching action throws UninitializedPropertyAccessException instead of acting.
        DaggerComponents components = ComponentHolder.getComponents();
        if (components != null) {
            this.notificationHelper = components.c.get();
            this.serviceManager = components.b.get();
        }
        String action = intent.getAction();
        if (action != null) {
            // The hash only narrows the choice; equals confirms the exact action string before
            // anything runs.
            switch (action.hashCode()) {
                case -2110586834:
                    if (action.equals("com.garrobex.big.client.mute1hr")) {
                        int intExtra = intent.getIntExtra("id", -1);
                        String stringExtra = intent.getStringExtra("destinationKey");
                        // The broadcast must carry both a notification id and a destination key.
                        // If either is missing the mute is skipped silently, and an empty key is
                        // skipped just below.
                        if (intExtra == -1 || stringExtra == null) {
                            return;
                        }
                        if (stringExtra.length() != 0) {
                            NotificationHelper notificationHelper = this.notificationHelper;
                            if (notificationHelper != null) {
                                // One hour is 3,600,000 ms. The id is passed on so the helper can
                                // post its confirmation under that same notification id.
                                notificationHelper.muteDestination(stringExtra, java.util.concurrent.TimeUnit.HOURS.toMillis(1), Integer.valueOf(intExtra));
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                case -1919945691:
                    if (action.equals("com.garrobex.big.client.disconnect_action")) {
                        ServiceManager serviceManager = this.serviceManager;
                        if (serviceManager != null) {
                            serviceManager.disableTunnel();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
                            throw null;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
