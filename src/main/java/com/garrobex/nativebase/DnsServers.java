package com.garrobex.nativebase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the DNS servers of the connected networks, the active network first.
 */
public final class DnsServers
{
    /** Android API level */
    private static final int API_LEVEL = Build.VERSION.SDK_INT;

    /**
     * Best guess in what order to apply DNS servers.
     *
     * @param activity the Android {@code Context} used to reach the connectivity manager
     *
     * @return a list of DNS servers to try, in order, or {@code null} below API level 21
     */
    public static String[] get(final Context activity)
    {
        // Network and LinkProperties need API level 21, so older devices get null rather than an
        // empty array, and callers must handle both.
        if (API_LEVEL < Build.VERSION_CODES.LOLLIPOP)
        {
            return null;
        }

        final ArrayList<String> dnsServers = new ArrayList<>();

        final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network defaultNetwork = null;

        final Network[] allNetworks = connectivityManager.getAllNetworks();
        // getActiveNetwork needs API level 23. Below that, the active network is found by matching
        // its type and subtype instead.
        if (API_LEVEL >= android.os.Build.VERSION_CODES.M)
        {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null)
            {
                prv_add(dnsServers, connectivityManager, activeNetwork);
            }

            // Then add the remaining connected networks
            for (final Network network : allNetworks)
            {
                // Networks are compared by handle so the active network, already added first, is
                // not added a second time.
                if ((activeNetwork == null) || (activeNetwork.getNetworkHandle() != network.getNetworkHandle()))
                {
                    final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // Only connected networks contribute. A network with no NetworkInfo is
                    // skipped.
                    if (networkInfo !=null && networkInfo.isConnected())
                    {
                        prv_add(dnsServers, connectivityManager, network);
                    }
                }
            }


        }
        else
        {
            // Find the network that matches the type and subtype of the active network info
            final NetworkInfo activeNetworkIfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkIfo != null)
            {
                for (final Network n : allNetworks)
                {
                    final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(n);
                    if (networkInfo != null)
                    {
                        if (networkInfo.isConnected())
                        {
                            // The first connected network matching the active type and subtype
                            // becomes the default. If several match, only the first is moved to
                            // the front.
                            if ((networkInfo.getType() == activeNetworkIfo.getType()) && (networkInfo.getSubtype() == activeNetworkIfo.getSubtype()))
                            {
                                defaultNetwork = n;
                                prv_add(dnsServers, connectivityManager, n);
                                break;
                            }
                        }
                    }
                }
            }

            // Then add the remaining networks
            for (final Network network : allNetworks)
            {
                final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null)
                {
                    // The default network was already added above, so it is excluded here by
                    // reference.
                    if (networkInfo.isConnected() && ((defaultNetwork == null) || (network != defaultNetwork)))
                    {
                        prv_add(dnsServers, connectivityManager, network);
                    }
                }
            }
        }

        // Servers keep the order they were added and may repeat when networks share a server. An
        // empty array means no server was found.
        final String[] result = dnsServers.toArray(new String[] {});

        return result;
    }

    /**
     * Adds the DNS servers of the given network to the list if found.
     *
     * @param dnsServers the current list of DNS servers (may contain duplicates)
     * @param connectivityManager the Android connectivity manager service object
     * @param network the particular network in which the currently active DNS servers are needed
     */
    private static void prv_add(final ArrayList<String> dnsServers, final ConnectivityManager connectivityManager, final Network network)
    {
        final LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
        if (linkProperties != null)
        {
            final List<InetAddress> addresses = linkProperties.getDnsServers();
            if (addresses != null)
            {
                for (final InetAddress address : addresses)
                {
                    dnsServers.add(address.getHostAddress());
                }
            }
        }
    }
}
