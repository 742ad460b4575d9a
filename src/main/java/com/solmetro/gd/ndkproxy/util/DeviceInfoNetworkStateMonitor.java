/*
 * Sets up network monitoring for device info by creating an active-network monitor and a
 * Wi-Fi-only specified monitor, then registering receivers on each monitor's intent action.
 * Receivers go on both the local broadcast manager and, through GTUtils, with the not-exported
 * flag. Each receiver gets this instance, and GDDeviceInfo reads the public networkType and
 * wifiConnected fields.
 */
package com.solmetro.gd.ndkproxy.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solmetro.receiver.GDLocalBroadcastManager;
import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.ndkproxy.util.impl.NetworkStateMonitorSettings;
import com.solmetro.gt.ndkproxy.util.GTUtils;

public final class DeviceInfoNetworkStateMonitor
{
	public final IGDSpecifiedNetworkStateMonitor specifiedNetworkStateMonitor;
	public final IGDActiveNetworkStateMonitor activeNetworkStateMonitor;

	/**
	 * Returned as is by GDDeviceInfo.getNetworkType, so it reads as the empty string until
	 * something assigns it.
	 */
	public String networkType = "";
	/**
	 * Returned by GDDeviceInfo.isWiFiConnected and stays false until something assigns it.
	 */
	public boolean wifiConnected = false;
	
	public DeviceInfoNetworkStateMonitor()
	{
		GDLog.DBGPRINTF(0x10, "DINSM:C");

		NetworkStateMonitorSettings networkStateMonitorSettings = new NetworkStateMonitorSettings();
		// The flag sits in the settings object given to the factory, so this monitor is built with
		// the walled-garden check switched off for network changes.
		networkStateMonitorSettings.executeWalledGardenCheckWhenNetworkChanged = false;
		activeNetworkStateMonitor = GDNetworkStateMonitor.createActiveNetworkStateMonitor(networkStateMonitorSettings);
		specifiedNetworkStateMonitor = GDNetworkStateMonitor.createSpecifiedNetworkStateMonitor();

		// Only the Wi-Fi type is passed, so the specified monitor watches that one interface.
		specifiedNetworkStateMonitor.startListenToNetworkInterfaces(new int[]
		{
			ConnectivityManager.TYPE_WIFI
		});

		// Each filter matches only the action string its monitor returns for this instance, so a
		// receiver sees only that monitor's broadcasts.
		GDLocalBroadcastManager.getInstance().registerReceiver(new NetworkAvailabilityReceiver(DeviceInfoNetworkStateMonitor.this), new IntentFilter(specifiedNetworkStateMonitor.getIntentActionForThisInstance()));
		GDLocalBroadcastManager.getInstance().registerReceiver(new NetworkCapabilitiesReceiver(DeviceInfoNetworkStateMonitor.this), new IntentFilter(activeNetworkStateMonitor.getIntentActionForThisInstance()));

		// These registrations go through GTUtils with RECEIVER_NOT_EXPORTED and use new receiver
		// objects rather than the ones registered on the local manager above.
		GTUtils.registerReceiver(new NetworkAvailabilityReceiver(DeviceInfoNetworkStateMonitor.this), new IntentFilter(specifiedNetworkStateMonitor.getIntentActionForThisInstance()), Context.RECEIVER_NOT_EXPORTED);
		GTUtils.registerReceiver(new NetworkCapabilitiesReceiver(DeviceInfoNetworkStateMonitor.this), new IntentFilter(activeNetworkStateMonitor.getIntentActionForThisInstance()), Context.RECEIVER_NOT_EXPORTED);
	}
}
