package com.garrobex.ues.control.pushmessage;

import com.garrobex.ues.control.UESMessageDataProxy;

public final class FCMService_MembersInjector implements i9.a_2 {
    private final q9.a_2 messageProxyProvider;
    private final q9.a_2 fcmManagerProvider;

    public FCMService_MembersInjector(q9.a_2 messageProxyProvider, q9.a_2 fcmManagerProvider) {
        this.messageProxyProvider = messageProxyProvider;
        this.fcmManagerProvider = fcmManagerProvider;
    }

    /**
     * Untyped entry point; an argument that is not an FCMService throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((FCMService) instance);
    }

    public void injectMembers(FCMService instance) {
        // The message proxy is set before the FCM manager, and each provider is read once per
        // call.
        injectMessageProxy(instance, (UESMessageDataProxy) messageProxyProvider.get());
        injectFcmManager(instance, (FCMManager) fcmManagerProvider.get());
    }

    /**
     * Writes the field directly, so the FCMService fields must stay non-private.
     */
    public static void injectFcmManager(FCMService instance, FCMManager fcmManager) {
        instance.fcmManager = fcmManager;
    }

    public static void injectMessageProxy(FCMService instance, UESMessageDataProxy messageProxy) {
        instance.messageProxy = messageProxy;
    }

    public static i9.a_2 create(
        q9.a_2 messageProxyProvider,
        q9.a_2 fcmManagerProvider
    ) {
        return new FCMService_MembersInjector(messageProxyProvider, fcmManagerProvider);
    }
}
