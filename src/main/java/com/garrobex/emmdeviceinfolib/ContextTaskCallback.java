/*
 * Runs a completion step chosen by the type code fixed at construction, and that code also decides
 * how the untyped argument is read. Type 0 passes the context and the argument, taken as another
 * callback, to the manager's banner-click handler. Any other type treats the context as an
 * Application and the argument as a MessageBroker. It then checks on the application context
 * whether the MSAL help must be shown, and if so sends an EMM-to-APP message.
 */
package com.garrobex.emmdeviceinfolib;

import android.app.Application;
import android.content.Context;

import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback;

import services.ServiceName;
import messaging.MessageBroker;
import messaging.MessageType;
import messaging.ServiceMessage;

public final class ContextTaskCallback implements TaskCompletionCallback {
    public final int type;
    public final Context context;
    public final Object argument;

    public ContextTaskCallback(int type, Context context, Object argument) {
        this.type = type;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final void onComplete() {
        int type = this.type;
        Object argument = this.argument;
        Context context = this.context;
        switch (type) {
            case 0:
                EMMDeviceInfoManager.Companion.onBannerClick(context, (TaskCompletionCallback) argument);
                return;
            default:
                // With a non-zero type, a context that is not an Application fails here with a
                // ClassCastException before any message is sent.
                Context application = (Application) context;
                MessageBroker broker = (MessageBroker) argument;
                EMMDeviceInfoManager.Companion companion = EMMDeviceInfoManager.Companion;
                Context applicationContext = application.getApplicationContext();
                // Ask the app for UI time when the MSAL help has to be shown.
                if (companion.doesMSALHelpNeedTobeShown(applicationContext)) {
                    broker.sendMessage(ServiceName.APP, new ServiceMessage(ServiceName.EMM, MessageType.REQUIRE_UI_TIME, ""));
                }
                return;
        }
    }
}
