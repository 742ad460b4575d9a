/*
 * Routes each accepted value by a kind code fixed at construction. Kind 0 hands a core
 * Notification to a CoreConnector inside a coroutine launched in the application scope. Every
 * other kind cancels a posted notification by its integer id. The target's type must match the
 * kind, or accept fails with ClassCastException.
 */
package com.garrobex.big.bigservice.core;

import androidx.core.app.NotificationManagerCompat;

import com.garrobex.big.bigservice.ApplicationScopeKt;
import com.garrobex.big.core.Notification;

import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * Takes target before kind, the reverse of Function1Consumer's argument order.
     */
    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Only 0 is matched, so kind 1, 2 or -1 all take the cancel path.
        switch (kind) {
            case 0:
                {
                    // Handles the core notification in a coroutine.
                    CoreConnector connector = (CoreConnector) target;
                    Notification notification = (Notification) obj;
                    ApplicationScopeKt.launchInApplicationScope((scope, continuation) -> {
                        new HandleCoreNotificationLambda(notification, connector).invoke();
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
            default:
                {
                    // Passes the id on to the notification manager.
                    NotificationManagerCompat notificationManager = (NotificationManagerCompat) target;
                    Integer id = (Integer) obj;
                    // cancel takes an int, so a null id throws NullPointerException on unboxing.
                    notificationManager.cancel(id);
                    return;
                }
        }
    }
}
