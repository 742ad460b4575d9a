/*
 * Lists the lifecycle states the VPN service can be in.
 */
package com.garrobex.big.bigservice;

public enum ServiceState {
  STOPPED,
  REGISTERING,
  STARTING,
  STARTED,
  RETRYING,
  WAITING_FOR_NETWORK
}
