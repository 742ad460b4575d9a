/*
 * Holds IP, DNS, gateway, WiFi and cellular provider details for the current network. toHashMap
 * picks what to export from whether the WiFi SSID is non-empty: with an SSID it writes the WiFi
 * fields, otherwise it writes only the provider name. IP addresses and DNS servers go in either
 * way. Strings that are null or empty are left out, while the int flags and the array fields are
 * written as they are.
 */
package com.garrobex.security.mtd.datacollection;

import java.util.HashMap;

/*
Data Transfer Object class for networking details
 */

public class  NetworkDetailsDTO
{

    private String[] networkingIpAddresses;
    private String[] networkingDnsServers;
    private String networkingGateway;
    /**
     * The hidden, failover and roaming values are ints, exported as Integers, and only when an
     * SSID is present.
     */
    private int networkingWifiHidden;
    private String networkingWifiBssid;
    private String networkingWifiSsid;
    private String networkingWifiState;
    private int networkingWifiFailover;
    private String networkingMac;
    private String networkingDhcpServer;
    private int networkingWifiRoaming;
    private String[] networkingWifiCapabilities;
    /**
     * Exported only in the cellular case, when the SSID is null or empty.
     */
    private String networkingProviderName;

    public String getNetworkingDhcpServer() {
        return networkingDhcpServer;
    }

    public String[] getNetworkingDnsServers() {
        return networkingDnsServers;
    }

    public String getNetworkingGateway() {
        return networkingGateway;
    }

    public String[] getNetworkingIpAddresses() {
        return networkingIpAddresses;
    }

    public String getNetworkingMac() {
        return networkingMac;
    }

    public String getNetworkingProviderName() {
        return networkingProviderName;
    }

    public String getNetworkingWifiBssid() {
        return networkingWifiBssid;
    }

    public String[] getNetworkingWifiCapabilities() {
        return networkingWifiCapabilities;
    }

    public int getNetworkingWifiFailover() {
        return networkingWifiFailover;
    }

    public int getNetworkingWifiHidden() {
        return networkingWifiHidden;
    }

    public int getNetworkingWifiRoaming() {
        return networkingWifiRoaming;
    }

    public String getNetworkingWifiSsid() {
        return networkingWifiSsid;
    }

    public String getNetworkingWifiState() {
        return networkingWifiState;
    }

    public void setNetworkingDhcpServer(String networkingDhcpServer) {
        this.networkingDhcpServer = networkingDhcpServer;
    }

    public void setNetworkingDnsServers(String[] networkingDnsServers) {
        this.networkingDnsServers = networkingDnsServers;
    }

    public void setNetworkingGateway(String networkingGateway) {
        this.networkingGateway = networkingGateway;
    }

    public void setNetworkingIpAddresses(String[] networkingIpAddresses) {
        this.networkingIpAddresses = networkingIpAddresses;
    }

    public void setNetworkingMac(String networkingMac) {
        this.networkingMac = networkingMac;
    }

    public void setNetworkingProviderName(String networkingProviderName) {
        this.networkingProviderName = networkingProviderName;
    }

    public void setNetworkingWifiBssid(String networkingWifiBssid) {
        this.networkingWifiBssid = networkingWifiBssid;
    }

    public void setNetworkingWifiCapabilities(String[] networkingWifiCapabilities) {
        this.networkingWifiCapabilities = networkingWifiCapabilities;
    }

    public void setNetworkingWifiFailover(int networkingWifiFailover) {
        this.networkingWifiFailover = networkingWifiFailover;
    }

    public void setNetworkingWifiHidden(int networkingWifiHidden) {
        this.networkingWifiHidden = networkingWifiHidden;
    }

    public void setNetworkingWifiRoaming(int networkingWifiRoaming) {
        this.networkingWifiRoaming = networkingWifiRoaming;
    }

    public void setNetworkingWifiSsid(String networkingWifiSsid) {
        this.networkingWifiSsid = networkingWifiSsid;
    }

    public void setNetworkingWifiState(String networkingWifiState) {
        this.networkingWifiState = networkingWifiState;
    }

    // Method to convert NetworkDetailsDTO object to HashMap
    public HashMap<String,Object> toHashMap() {


        // Map to store networking attributes and their values
        HashMap<String, Object> mapStamp = new HashMap<>();
        // Add properties to Hashmap
        mapStamp.put("ipAddresses", networkingIpAddresses);
        // An empty gateway is treated the same as null and leaves the key out.
        if (null != networkingGateway && !networkingGateway.isEmpty()) {
            mapStamp.put("gateway", networkingGateway);
        }
        // Like ipAddresses, written unconditionally, so the key exists even when the array is
        // null.
        mapStamp.put("dnsServers", networkingDnsServers);

        //When WiFi network is used
        if (null != networkingWifiSsid && !networkingWifiSsid.isEmpty()) {
            // A non-empty SSID such as "Office" selects this branch; the hidden, failover and
            // roaming values are then written even when they are 0.
            mapStamp.put("wifiSSID", networkingWifiSsid);
            mapStamp.put("wifiIsHidden", networkingWifiHidden);
            if (null!=networkingWifiBssid && !networkingWifiBssid.isEmpty()) {
                mapStamp.put("wifiBSSID", networkingWifiBssid);
            }
            if (null!=networkingWifiState && !networkingWifiState.isEmpty()) {
                mapStamp.put("wifiState", networkingWifiState);
            }
            // Failover and roaming have no guard; they are written as Integers with their default
            // of 0 if never set.
            mapStamp.put("wifiFailover", networkingWifiFailover);
            mapStamp.put("wifiIsRoaming", networkingWifiRoaming);
            if (null !=networkingMac && !networkingMac.isEmpty()) {
                mapStamp.put("MAC", networkingMac);
            }
            if (null != networkingDhcpServer && !networkingDhcpServer.isEmpty()) {
                mapStamp.put("dhcpServer", networkingDhcpServer);
            }
            // Unlike the string fields, the capabilities array is written even when null.
            mapStamp.put("wifiCapabilities", networkingWifiCapabilities);
        } else { //When cellular network is used
            // For example, an empty SSID with provider "X" yields ipAddresses, dnsServers, gateway
            // if set, and providerName, and no WiFi keys at all.
            if (null != networkingProviderName && !networkingProviderName.isEmpty()) {
                mapStamp.put("providerName", networkingProviderName);
            }
        }
        return mapStamp;
    }
}
