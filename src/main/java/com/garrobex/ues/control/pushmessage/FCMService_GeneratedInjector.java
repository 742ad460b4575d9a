/*
 * Declares the hook that the generated component implements to inject an FCMService.
 */
package com.garrobex.ues.control.pushmessage;

public interface FCMService_GeneratedInjector {
    void injectFCMService(FCMService fcmService);
}
