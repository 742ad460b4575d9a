/*
 * Calls that UESMessagingProvider makes into native messaging: register, send and unregister,
 * keyed by service id.
 */
package com.garrobex.ues.control;

public interface UESMessagingProviderProxy {
    void ndkRegister(String name, MessageReceiver handler);
    void ndkSendMessage(String destination, String name, String type, String message);
    void ndkUnregister(String name, MessageReceiver handler);
}
