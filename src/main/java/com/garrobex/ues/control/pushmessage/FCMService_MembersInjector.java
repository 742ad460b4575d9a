/*
 * Fills the messageProxy and fcmManager fields of an FCMService from two providers, one value per
 * field, proxy first.
 */
package com.garrobex.ues.control.pushmessage;

import com.garrobex.ues.control.UESMessageDataProxy;

public final class FCMService_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider messageProxyProvider;
    private final javax.inject.Provider fcmManagerProvider;

    public FCMService_MembersInjector(javax.inject.Provider messageProxyProvider, javax.inject.Provider fcmManagerProvider) {
        this.messageProxyProvider = messageProxyProvider;
        this.fcmManagerProvider = fcmManagerProvider;
    }

    /**
     * Bridge for the raw MembersInjector interface. Any argument that is not an FCMService throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((FCMService) instance);
    }

    /**
     * Each call asks both providers again, so repeated injection can replace the fields with
     * different instances.
     */
    public void injectMembers(FCMService instance) {
        injectMessageProxy(instance, (UESMessageDataProxy) messageProxyProvider.get());
        injectFcmManager(instance, (FCMManager) fcmManagerProvider.get());
    }

    /**
     * Assigns the field directly, so fcmManager must stay visible to this package. A null value is
     * stored as given.
     */
    public static void injectFcmManager(FCMService instance, FCMManager fcmManager) {
        instance.fcmManager = fcmManager;
    }

    public static void injectMessageProxy(FCMService instance, UESMessageDataProxy messageProxy) {
        instance.messageProxy = messageProxy;
    }

    public static dagger.MembersInjector create(
        javax.inject.Provider messageProxyProvider,
        javax.inject.Provider fcmManagerProvider
    ) {
        return new FCMService_MembersInjector(messageProxyProvider, fcmManagerProvider);
    }
}
