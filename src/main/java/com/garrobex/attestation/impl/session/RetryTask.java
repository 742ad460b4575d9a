/*
 * When run by the retry scheduler, restarts the handler's session with the same request bytes and
 * the project number held in retryDelay.
 */
package com.garrobex.attestation.impl.session;

import java.util.logging.Level;

final class RetryTask implements Runnable {
  private FailureHandler handler;

  private byte[] data;

  public RetryTask(FailureHandler handler, byte[] data) {
    this.handler = handler;
    this.data = data;
  }

  @Override
  public final void run() {
    String logTag = this.handler.config.getLogPrefix();
    this.handler.config.getLogger().log(Level.INFO, logTag + "OOOFG");
    this.handler.session.start(this.data, this.handler.retryDelay);
  }
}
