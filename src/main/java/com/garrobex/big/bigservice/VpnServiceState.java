/*
 * Lifecycle states of the VPN service; TunnelController.updateState maps each to a coarser
 * ServiceState.
 */
package com.garrobex.big.bigservice;

public enum VpnServiceState {
    SERVICE_CREATED,
    SERVICE_REVOKED,
    SERVICE_DESTROYED,
    SERVICED_STOP_SELF,
    TUNNEL_STARTING,
    TUNNEL_READY,
    TUNNEL_RESTORING,
    TUNNEL_STOPPED,
    CONFIGURING_TUNNEL,
    REGISTERING,
    WAITING_FOR_NETWORK
}
