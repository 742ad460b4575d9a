package com.solmetro.gd.ndkproxy.util.impl;

/**
 * Whether the active-network monitor checks for a walled garden each time the network changes.
 */
public final class NetworkStateMonitorSettings {
    public boolean executeWalledGardenCheckWhenNetworkChanged;
}
