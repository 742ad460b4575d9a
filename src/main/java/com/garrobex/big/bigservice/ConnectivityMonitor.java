/*
 * Receives ConnectivityManager callbacks for the VPN service and, on each capabilities change,
 * picks one of four outcomes: restart the tunnel, stop it, cancel an in-flight core registration
 * so it retries, or ignore the change. The choice uses two fields, currentNetwork and
 * lastTransport, which onAvailable seeds once and onCapabilitiesChanged overwrites for every
 * non-VPN network. The service state read from vpnService chooses the branch, and the retry path
 * reaches the core through the registration manager's connector. Link-property and lost callbacks
 * only log.
 */
package com.garrobex.big.bigservice;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garrobex.big.bigservice.core.CoreConnector;
import com.garrobex.big.bigservice.core.CoreService;
import com.garrobex.big.bigservice.core.RegistrationManager;
import com.garrobex.big.bigservice.util.Ln;

import java.util.Objects;

/**
 * Listen for network events and take appropriate action.
 *
 * When a network with internet access appears while the tunnel is stopped or waiting for a network, the tunnel is
 * restarted. When the transport type or the (non-VPN) network changes, a ready tunnel is stopped and a registration
 * in progress is retried.
 */
public final class ConnectivityMonitor extends ConnectivityManager.NetworkCallback {

    public static final int UNSET_ID = 0;
    public final int appId;
    /**
     * Null until the first onAvailable, and never cleared afterwards, because onLost only logs.
     */
    public Network currentNetwork;
    /**
     * Null means no transport has been recorded yet; it can also hold -1 when the capabilities
     * report none of the three transports transportOf checks.
     */
    public Integer lastTransport;
    public final BIGVpnService vpnService;

    public ConnectivityMonitor(int appId, BIGVpnService vpnService) {
        this.appId = appId;
        this.vpnService = vpnService;
    }

    /**
     * Checks wifi first, then cellular, then ethernet, so a network reporting both wifi and
     * cellular yields TRANSPORT_WIFI; anything else, such as a VPN-only network, yields -1.
     */
    public static int transportOf(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkCapabilities.TRANSPORT_ETHERNET;
        }
        return -1;
    }

    @Override
    public final void onAvailable(@NonNull Network network) {
        Ln.INSTANCE.i("ConnectivityMonitor: network available: " + network);
        // Only the first available network is recorded here; since currentNetwork is never reset,
        // later onAvailable calls just log.
        if (currentNetwork == null) {
            currentNetwork = network;
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(vpnService, ConnectivityManager.class);
            NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(network) : null;
            if (networkCapabilities != null) {
                lastTransport = transportOf(networkCapabilities);
            }
        }
    }

    @Override
    public final void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        Ln.INSTANCE.i("ConnectivityMonitor: ourAppId=" + appId + " capabilities changed: network=" + network + " capabilities=" + networkCapabilities);
        int transport = transportOf(networkCapabilities);
        boolean isVpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        // Example: lastTransport WIFI and a cellular update gives true; an update whose
        // transportOf is -1 never counts as a change. The null test runs first so the Integer is
        // not unboxed while null.
        boolean transportChanged = (lastTransport == null || transport != lastTransport) && transport != -1;
        // VPN networks never count as a network change, so the tunnel's own network cannot trigger
        // a stop or retry.
        boolean networkChanged = !Objects.equals(currentNetwork, network) && !isVpn;
        boolean hasInternetCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Both fields are updated before the internet check, except for VPN networks. A non-VPN
        // network without internet still becomes the baseline for the next comparison.
        if (!isVpn) {
            currentNetwork = network;
            lastTransport = transportOf(networkCapabilities);
        }

        if (!hasInternetCapability) {
            Ln.INSTANCE.i("ConnectivityMonitor: new network has no internet, ignoring change");
            return;
        }

        VpnServiceState vpnServiceState = vpnService.serviceState.getValue();
        // && binds tighter than ||, so SERVICE_CREATED restarts the tunnel only in always-on mode,
        // while TUNNEL_STOPPED and WAITING_FOR_NETWORK restart it unconditionally.
        if (vpnServiceState == VpnServiceState.TUNNEL_STOPPED ||
                vpnServiceState == VpnServiceState.WAITING_FOR_NETWORK ||
                vpnServiceState == VpnServiceState.SERVICE_CREATED && vpnService.isAlwaysOnMode()) {
            Ln.INSTANCE.i("ConnectivityMonitor: network available, restart tunnel");
            vpnService.restartTunnel();
        } else if (vpnServiceState == VpnServiceState.TUNNEL_READY &&
                (transportChanged || networkChanged)) {
            Ln.INSTANCE.i("ConnectivityMonitor: new network available. Stopping existing tunnel.");
            // The tunnel is only stopped here; if the service then reports TUNNEL_STOPPED, the
            // next callback with internet takes the first branch and restarts it.
            vpnService.stopTunnel();
        } else if (vpnServiceState == VpnServiceState.REGISTERING &&
                (transportChanged || networkChanged)) {
                Ln.INSTANCE.i("ConnectivityMonitor: new network available. Retry registration.");
                RegistrationManager registration = vpnService.registration;
                if (registration != null) {
                    if (!registration.requestInFlight) {
                        Ln.INSTANCE.i("Registration: ignoring registration retry, no core registration in progress");
                    } else {
                        Ln.INSTANCE.i("Registration: retrying registration");
                        // Set before cancelRegister is called, so the flag is already in place
                        // when the cancellation is handled.
                        registration.retryAfterCancel = true;
                        CoreConnector coreConnector = registration.coreConnector;
                        Ln.INSTANCE.i("CoreConnector: cancel registration");
                        // cancelling the pending core registration makes it start over
                        ((CoreService) coreConnector.createCore()).getCore().cancelRegister();
                    }
                } else {
                    Ln.INSTANCE.i("BIGVpnService: registration cannot be retried, no registration in progress");
                }
        } else {
            Ln.INSTANCE.i("ConnectivityMonitor: ignore network change");
        }
    }

    @Override
    public final void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        Ln.INSTANCE.i("ConnectivityMonitor: onLinkPropertiesChanged - " + linkProperties);
    }

    @Override
    public final void onLost(@NonNull Network network) {
        // currentNetwork keeps the lost network, so the next non-VPN network in
        // onCapabilitiesChanged compares against it and counts as changed.
        Ln.INSTANCE.i("ConnectivityMonitor: network lost - " + network);
    }
}
