/*
 * Holds the tunnel's observable state in four MutableStateFlows and keeps them in step with the
 * VPN service. updateState turns each VpnServiceState into a connected-since timestamp, a coarser
 * ServiceState, the current RegisterInfo and the always-on flag. toggleTunnel reads the published
 * state to choose restart or stop on the service, and stopTunnel resets every flow and retry
 * setting, cancels the jobs or destroys the connector, then calls updateState with TUNNEL_STOPPED.
 * vpnService is cleared when the service reports SERVICE_DESTROYED, and the later steps of
 * updateState, toggleTunnel and stopTunnel each take a different path when it is null.
 */
package com.garrobex.big.bigservice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrobex.big.bigservice.core.CoreConnector;
import com.garrobex.big.bigservice.core.DestroyConnectorLambda;
import com.garrobex.big.bigservice.util.Ln;
import com.garrobex.big.core.RegisterInfo;
import com.garrobex.big.core.Route;

import com.garrobex.big.bigservice.tile.TileStateSwitchMap;

import config.Settings;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TunnelController {
    /**
     * Starts at STOPPED and is written only by updateState, which skips the write for
     * SERVICE_CREATED.
     */
    public final MutableStateFlow<ServiceState> stateFlow;
    /**
     * Starts null; updateState writes the service's always-on mode into it, or false when no
     * service is attached.
     */
    public final MutableStateFlow<Boolean> tunnelReadyFlow;
    public final MutableStateFlow<RegisterInfo> registerInfoFlow;
    /**
     * 0 means not connected; otherwise the System.currentTimeMillis() value taken when the tunnel
     * began starting.
     */
    public final MutableStateFlow<Long> connectedSinceFlow;

    /**
     * Both jobs are cancelled only by stopTunnel, and only while a service is attached.
     */
    @Nullable public Job coreJob;
    @Nullable public Job registrationJob;

    public BIGVpnService vpnService;
    /**
     * stopTunnel requires this to be set and throws before changing any state when it is null.
     */
    public CoreConnector coreConnector;
    public Settings serviceContext;

    public TunnelController(@NonNull Settings service) {
        super();
        serviceContext = service;
        stateFlow = StateFlowKt.MutableStateFlow(ServiceState.STOPPED);
        tunnelReadyFlow = StateFlowKt.MutableStateFlow(null);
        registerInfoFlow = StateFlowKt.MutableStateFlow(emptyRegisterInfo());
        connectedSinceFlow = StateFlowKt.MutableStateFlow(0L);
    }

    /**
     * Builds a new placeholder each call, with empty strings, empty arrays, zero and false, and is
     * used whenever the state falls back to STOPPED.
     */
    public static RegisterInfo emptyRegisterInfo() {
        return new RegisterInfo("", "", new String[0], new String[0], 0,
                new Route[0], new String[0], "", new byte[0],
                new byte[0], new byte[0], "", null, false);
    }

    // changes the service state and publishes the derived tunnel state
    public final void updateState(@NonNull VpnServiceState serviceState) {
        MutableStateFlow<Long> connectedLaunch;
        // Only the stop and start states touch the timestamp. Example: TUNNEL_STARTING at time T
        // stores T, and a later TUNNEL_READY keeps T because the value is already non-zero, so
        // connected time counts from the start. States with no case here leave it unchanged.
        switch (serviceState) {
            case SERVICE_REVOKED:
            case SERVICE_DESTROYED:
            case SERVICED_STOP_SELF:
            case TUNNEL_STOPPED:

                connectedLaunch = connectedSinceFlow;
                // Writes only when non-zero, so repeated stop states do not emit a new value.
                if (((Number) connectedLaunch.getValue()).longValue() != 0L) {
                    connectedLaunch.setValue(0L);
                }
                break;
            case TUNNEL_STARTING:
            case TUNNEL_READY:

                connectedLaunch = connectedSinceFlow;
                if (((Number) connectedLaunch.getValue()).longValue() == 0L) {
                    connectedLaunch.setValue(System.currentTimeMillis());
                }
                break;
        }

        Ln ln = Ln.INSTANCE;
        String vpnState =
                "VPN Service " + serviceState.name();
        ln.d(vpnState);
        ServiceState state;

        // Every VpnServiceState constant has a case, so default is reached only for a constant not
        // listed here.
        switch (serviceState) {
            case SERVICE_CREATED:
                // null means SERVICE_CREATED publishes neither a state nor register info; only the
                // always-on flag is written.
                state = null;
                break;
            case SERVICE_DESTROYED:
                // Falls through after clearing vpnService, so SERVICE_DESTROYED also publishes
                // STOPPED, and the always-on flag below becomes false.
                vpnService = null;
            case SERVICE_REVOKED:
            case SERVICED_STOP_SELF:
            case TUNNEL_STOPPED:
                state = ServiceState.STOPPED;
                break;
            case TUNNEL_STARTING:
            case CONFIGURING_TUNNEL:
                state = ServiceState.STARTING;
                break;
            case TUNNEL_READY:
                state = ServiceState.STARTED;
                break;
            case TUNNEL_RESTORING:
                state = ServiceState.RETRYING;
                break;
            case REGISTERING:
                state = ServiceState.REGISTERING;
                break;
            case WAITING_FOR_NETWORK:
                state = ServiceState.WAITING_FOR_NETWORK;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (state != null) {
            stateFlow.setValue(state);
            MutableStateFlow<RegisterInfo> registerFlow = registerInfoFlow;
            // STOPPED always resets the register info; other states copy the service's
            // registerInfo only when both the service and the info are non-null, otherwise the
            // previous value stays.
            if (state == ServiceState.STOPPED) {
                registerFlow.setValue(emptyRegisterInfo());
            } else {
                BIGVpnService service = vpnService;
                if (service != null) {
                    RegisterInfo info = service.registerInfo;
                    if (info != null) {
                        registerFlow.setValue(info);
                    }
                }
            }
        }

        // false is kept when vpnService is null, for example right after SERVICE_DESTROYED.
        Boolean isAlwaysOn = false;
        BIGVpnService bigVpn = vpnService;
        if (bigVpn != null) {
            isAlwaysOn = bigVpn.isAlwaysOnMode();
        }

        tunnelReadyFlow.setValue(isAlwaysOn);
    }

    // toggles the tunnel, based on tunnel state
    public final void toggleTunnel() {
        // Does nothing when no service is attached.
        BIGVpnService service = vpnService;
        if (service != null) {
            ServiceState stateValue = stateFlow.getValue();
            // A mapping value of 1 (STOPPED) restarts the tunnel. Every other state stops it.
            if (TileStateSwitchMap.$EnumSwitchMapping$0[stateValue.ordinal()] == 1) {
                service.restartTunnel();
            } else {
                service.stopTunnel();
            }
        }
    }

    // brings the tunnel totally down
    public final void stopTunnel() {
        CoreConnector coreConnLocal = coreConnector;
        if (coreConnLocal == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        Ln.INSTANCE.i("Tunnel: Bringing tunnel down");
        connectedSinceFlow.setValue(0L);

        registerInfoFlow.setValue(emptyRegisterInfo());
        // Clears the pending restart and zeroes the retry count so no scheduled restart survives
        // the stop.
        RestartManager.restartPending = false;
        RestartManager.pendingIntent = null;
        this.serviceContext.setRetryCount(0);

        BIGVpnService service = vpnService;
        if (service != null) {
            // The registration job is cancelled before stopVpn, and the core job only after it.
            Job regJob = registrationJob;
            if (regJob != null) {
                regJob.cancel(null);
            }

            service.stopVpn();

            Job coreJOB = coreJob;
            if (coreJOB != null) {
                coreJOB.cancel(null);
            }

        } else {
            // With no service attached, the connector is destroyed directly and its activated
            // value is cleared instead.
            Ln ln = Ln.INSTANCE;
            ln.i("CoreConnector - destroy");

            new DestroyConnectorLambda(coreConnLocal).invoke();
            coreConnLocal.getActivated().setValue(null);
        }

        // Publishes STOPPED and an empty register info again through the normal path;
        // connectedSince is already 0, so that step writes nothing.
        updateState(VpnServiceState.TUNNEL_STOPPED);
    }
}
