package com.solmetro.gd.ndkproxy.util;

import com.solmetro.gd.ndkproxy.util.impl.NetworkStateMonitorSettings;
import com.solmetro.gd.net.impl.ActiveNetworkInfo;

/**
 * Watches the system's active network. DeviceInfoNetworkStateMonitor supplies its settings at
 * creation and listens on its per-instance intent action.
 */
public interface IGDActiveNetworkStateMonitor extends INetworkStateMonitor
{
    /**
     * Gets the information on the active network.
     *
     * @param forceUpdate Whether to force an update.
     * @return Information on the active network.
     */
    public ActiveNetworkInfo getActiveNetworkInfo(boolean forceUpdate);
    
    /**
     * Sets the settings for this instance of NetworkStateMonitor.
     * @param settings The settings.
     */
    public void setSettings(NetworkStateMonitorSettings settings);

    /**
     * Gets the settings for this instance of NetworkStateMonitor.
     * @return The settings.
     */
    public NetworkStateMonitorSettings getSettings();
}
