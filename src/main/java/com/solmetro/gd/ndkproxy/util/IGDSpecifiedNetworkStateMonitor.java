package com.solmetro.gd.ndkproxy.util;

import android.net.Network;
import android.net.NetworkRequest;

/**
 * Watches only the requested networks or types. DeviceInfoNetworkStateMonitor uses it for Wi-Fi
 * through startListenToNetworkInterfaces.
 */
public interface IGDSpecifiedNetworkStateMonitor extends INetworkStateMonitor
{
    /**
     *  @param networkRequest - request describing the networks to listen to.
     */
    void startListenTo(NetworkRequest networkRequest);

    /**
     * Starts listening to the state of the given network types.
     *
     * @param networkTypes types of networks we are interested in
     */
    void startListenToNetworkInterfaces(int[] networkTypes);

    /**
     * Gets the Network for the given transport type.
     *
     * @return Associated Network object, if any.
     */
    Network getNetwork(int transportType);
}
