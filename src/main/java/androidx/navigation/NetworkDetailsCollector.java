package androidx.navigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.garrobex.security.mtd.datacollection.NetworkDetailsDTO;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The per-network details collector of the networking sensor: addresses, DNS servers and gateway
 * of a network, its Wi-Fi details on Wi-Fi, its operator on cellular.
 */
public final class NetworkDetailsCollector {
    public Context context;
    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;
    public WifiManager wifiManager;
    public Object deviceIdStore;

    public NetworkDetailsDTO collect(Network network) {
        LinkProperties properties = connectivityManager.getLinkProperties(network);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (properties == null || capabilities == null) {
            return null;
        }
        NetworkDetailsDTO dto = new NetworkDetailsDTO();
        ArrayList<String> addresses = new ArrayList<>();
        for (LinkAddress address : properties.getLinkAddresses()) {
            addresses.add(address.getAddress().getHostAddress());
        }
        dto.setNetworkingIpAddresses(addresses.toArray(new String[0]));
        dto.setNetworkingDnsServers(hosts(properties.getDnsServers()));
        for (RouteInfo route : properties.getRoutes()) {
            if (route.isDefaultRoute() && route.getGateway() != null) {
                dto.setNetworkingGateway(route.getGateway().getHostAddress());
            }
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                dto.setNetworkingWifiSsid(info.getSSID());
                dto.setNetworkingWifiBssid(info.getBSSID());
                dto.setNetworkingWifiHidden(info.getHiddenSSID() ? 1 : 0);
                dto.setNetworkingWifiState(String.valueOf(info.getSupplicantState()));
                dto.setNetworkingMac(info.getMacAddress());
            }
        } else if (telephonyManager != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            dto.setNetworkingProviderName(telephonyManager.getNetworkOperatorName());
        }
        return dto;
    }

    private static String[] hosts(List<InetAddress> list) {
        ArrayList<String> hosts = new ArrayList<>();
        for (InetAddress address : list) {
            hosts.add(address.getHostAddress());
        }
        return hosts.toArray(new String[0]);
    }
}
