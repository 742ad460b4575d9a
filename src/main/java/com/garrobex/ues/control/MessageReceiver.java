/*
 * Callback interface that receives one message along with its key and sender, all as strings.
 */
package com.garrobex.ues.control;

public interface MessageReceiver {
    public void onReceived(String messageKey, String from, String message);
}
