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
public final class j0_2 {
    public Context a;
    public ConnectivityManager b;
    public TelephonyManager c;
    public WifiManager d;
    public Object e;

    public NetworkDetailsDTO a(Network network) {
        LinkProperties properties = b.getLinkProperties(network);
        NetworkCapabilities capabilities = b.getNetworkCapabilities(network);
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
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && d != null) {
            WifiInfo info = d.getConnectionInfo();
            if (info != null) {
                dto.setNetworkingWifiSsid(info.getSSID());
                dto.setNetworkingWifiBssid(info.getBSSID());
                dto.setNetworkingWifiHidden(info.getHiddenSSID() ? 1 : 0);
                dto.setNetworkingWifiState(String.valueOf(info.getSupplicantState()));
                dto.setNetworkingMac(info.getMacAddress());
            }
        } else if (c != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            dto.setNetworkingProviderName(c.getNetworkOperatorName());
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
