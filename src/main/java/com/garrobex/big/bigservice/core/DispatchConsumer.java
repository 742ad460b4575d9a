package com.garrobex.big.bigservice.core;

import app.dispatch.p0_2;

import com.garrobex.big.core.Notification;

import java.util.function.Consumer;

/**
 * Routes a value by kind. Kind 0 runs a notification task, and any other kind hands an Integer id
 * to the target.
 */
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind, which is the reverse of Function1Consumer.
     */
    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Handles the core notification in a coroutine.
                    CoreConnector connector = (CoreConnector) target;
                    // A value or target of the wrong type throws ClassCastException on these
                    // casts.
                    Notification notification = (Notification) obj;
                    n5.a_2.z(new NotificationTask(notification, connector, null));
                    return;
                }
            default:
                {
                    // Passes the id on to the notification manager.
                    p0_2 notificationManager = (p0_2) target;
                    Integer id = (Integer) obj;
                    notificationManager.a(id);
                    return;
                }
        }
    }
}
