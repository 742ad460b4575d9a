/*
 * Holds a failed integrity request's bytes, its exception and an error code.
 */
package com.garrobex.attestation.impl.result;

public final class IntegrityResult {
  public final byte[] data;
  public final Exception error;
  /**
   * Zero from the two-argument constructor; FailureHandler never retries code 0.
   */
  public final int errorCode;

  public IntegrityResult(byte[] data, Exception error) {
    this.data = data;
    this.error = error;
    this.errorCode = 0;
  }

  public IntegrityResult(byte[] data, Exception error, int errorCode) {
    this.data = data;
    this.error = error;
    this.errorCode = errorCode;
  }
}
