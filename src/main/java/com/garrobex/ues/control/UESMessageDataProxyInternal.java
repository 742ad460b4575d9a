/*
 * Native implementation of UESMessageDataProxy. initialize takes the supported message type ids
 * and a state listener, and send passes a typed string map to native code.
 */
package com.garrobex.ues.control;

import java.util.HashMap;

public final class UESMessageDataProxyInternal implements UESMessageDataProxy {
    @Override // com.garrobex.ues.control.UESMessageDataProxy
    public native void initialize(int[] supportedMessageTypes, UESStateListener listener);

    @Override // com.garrobex.ues.control.UESMessageDataProxy
    public native void send(int messageType, HashMap<String, String> message);
}
