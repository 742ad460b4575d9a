/*
 * Lists the outcomes a connection attempt can report, from success through specific failure
 * causes.
 */
package com.garrobex.big.bigservice;

public enum ConnectResult {
  SUCCESS,
  UNKNOWN_FAILURE,
  TUNNEL_ALREADY_ACTIVE,
  NO_VPN_PERMISSION,
  VPN_CONFIGURATION_FAILURE,
  FAILED,
  INVALID_USER_ID,
  INVALID_TOKEN,
  ENDPOINT_GONE,
  AUTHENTICATION_FAILED,
  DISABLED,
  CANCELLED,
  NO_NETWORK,
  BUSY
}
