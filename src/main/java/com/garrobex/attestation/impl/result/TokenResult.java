/*
 * Pairs the request bytes with the integrity token issued for them.
 */
package com.garrobex.attestation.impl.result;

public final class TokenResult {
  public byte[] data;
  public String token;

  public TokenResult(byte[] data, String token) {
    this.data = data;
    this.token = token;
  }
}
