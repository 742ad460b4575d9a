package com.solmetro.gd.ndkproxy.util;

/**
 * A network monitor announces its changes as local broadcasts under an action of its own.
 */
public interface INetworkStateMonitor {
    String getIntentActionForThisInstance();
}
