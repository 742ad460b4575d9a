/*
 * Implements the proxy with native methods only. Their bodies must come from a loaded JNI library,
 * otherwise each call throws UnsatisfiedLinkError.
 */
package com.garrobex.ues.control;

public final class UESMessagingProviderProxyInternal
        implements UESMessagingProviderProxy {
  @Override
  public native void ndkRegister(String name, MessageReceiver handler);

  @Override
  public native void ndkSendMessage(
      String destination,
      String name,
      String type,
      String message
  );

  @Override
  public native void ndkUnregister(String name, MessageReceiver handler);
}
