package com.solmetro.gd.net.impl;

import android.net.Network;

/**
 * The active network and its walled-garden check result.
 */
public final class ActiveNetworkInfo {
    private final Network network;
    private final DataConnectivityCheckResult walledGardenCheckResult;

    public ActiveNetworkInfo(Network network, DataConnectivityCheckResult walledGardenCheckResult) {
        this.network = network;
        this.walledGardenCheckResult = walledGardenCheckResult;
    }

    public Network getNetwork() {
        return network;
    }

    public DataConnectivityCheckResult getWalledGardenCheckResult() {
        return walledGardenCheckResult;
    }
}
