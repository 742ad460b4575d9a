/*
 * Collects network state as a sensor and hands it on through the injector. start creates the
 * network monitors, the walled-garden checker and the network-details collector, and registers the
 * broadcast receivers; stop unregisters those receivers. refresh and publish share
 * walledGardenResults and pendingNetworkDetails and both lock on this. refresh stores the
 * walled-garden results and queues one details record per network. publish then sends the results
 * only when they changed, and drains the queue. refresh does nothing until start has set
 * connectivityManager.
 */
package app.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.h0_2;
import androidx.appcompat.app.w0_2;
import androidx.navigation.NetworkDetailsCollector;

import app.dispatch.DebugLog;

import com.garrobex.security.mtd.datacollection.NetworkDetailsDTO;
import com.solmetro.receiver.GDLocalBroadcastManager;
import com.solmetro.gd.ndkproxy.util.impl.GDActiveNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.GDSpecifiedNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.NetworkStateMonitorSettings;
import com.solmetro.gd.net.impl.DataConnectivityCheckResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import logging.Utils2;

public final class NetworkConnectivityMonitor extends BaseSensor {
    public static NetworkConnectivityMonitor instance = null;
    /**
     * Queue of NetworkDetailsDTO records filled by refresh and emptied by publish; it is created
     * on first use, so it may be null before any refresh.
     */
    public ArrayList pendingNetworkDetails = null;
    public ConnectivityManager connectivityManager = null;
    /**
     * Last array that publish sent, kept so an unchanged result is not sent twice.
     */
    public String[] lastWalledGardenResults;
    public NetworkDetailsCollector networkDetailsCollector;
    /**
     * Begins as an empty array, which publish skips because of its length check.
     */
    public String[] walledGardenResults = new String[0];
    public w0_2 walledGardenChecker;
    public GDActiveNetworkStateMonitorImpl activeNetworkMonitor;

    public GDSpecifiedNetworkStateMonitorImpl specifiedNetworkMonitor;
    public final
    StateReceiver localBroadcastReceiver = new StateReceiver(this);
    public final
    h0_2 locationModeReceiver = new h0_2(this, 3);
    public boolean locationReceiverRegistered = false;

    public NetworkConnectivityMonitor() {
        SensorType type = SensorType.ANALYTICS_IDENTITY;
        id = 12;
    }

    @Override
    public final float getPeriodSeconds() {
        return 0;
    }

    @Override
    public final void refresh() {
        if (running) {
            super.refresh();
            DebugLog.log("DCNS", "", 16);
            synchronized (this) {
                Utils2.logThrowableLocation("DCNS", "", 16, new Throwable());
                // A null manager means start has not run yet, so there is nothing to query and the
                // refresh ends here.
                if (connectivityManager == null) {
                    Utils2.logThrowableLocation("DCNS", "", 16, new Throwable());
                    return;
                }

                Network[] networks = connectivityManager.getAllNetworks();
                Network currentNetwork = connectivityManager.getActiveNetwork();
                // The active monitor is asked for its check result only when an active network
                // exists; with none, null is passed to the checker.
                DataConnectivityCheckResult networkCheckResult =
                        currentNetwork != null
                                ? activeNetworkMonitor.getActiveNetworkInfo(false).getWalledGardenCheckResult()
                                : null;
                if (walledGardenChecker != null) {
                    walledGardenResults = walledGardenChecker.q(networkCheckResult);
                } else {
                    // Without a checker the result falls back to the single entry "none", which
                    // the test below treats as nothing to collect.
                    walledGardenResults = new String[1];
                    walledGardenResults[0] = "none";
                }

                // Records are added, never replaced, so several refreshes without a publish in
                // between accumulate records for the same networks.
                if (pendingNetworkDetails == null) {
                    pendingNetworkDetails = new ArrayList();
                }
                // Collection is skipped only for exactly {"none"}; for example {"none", "x"} or
                // {"ok"} still collects details for every network.
                if (walledGardenResults.length != 1 || !walledGardenResults[0].equals("none")) {
                    int len = networks.length;
                    int i = 0;
                    while (i < len) {
                        Network network = networks[i];
                        NetworkDetailsDTO dto = networkDetailsCollector.collect(network);
                        // The collector may return null for a network, and such a network adds
                        // nothing.
                        if (dto != null) {
                            pendingNetworkDetails.add(dto);
                        }
                        ++i;
                    }
                }
            }
            return;
        }
    }

    @Override
    public final void publish() {
        DebugLog.log("DCNS", "", 16);
        synchronized (this) {
            if (!running) {
                return;
            }

            if (walledGardenResults != null && walledGardenResults.length > 0) {
                // Arrays.equals compares contents, so {"a"} followed by a fresh {"a"} is not
                // resent, while the first publish always sends because the last value is null.
                if (lastWalledGardenResults == null || !Arrays.equals(lastWalledGardenResults, walledGardenResults)) {
                    lastWalledGardenResults = walledGardenResults;
                    injector.injectDataArray(lastUpdateTime, "networkConnectivityChange", lastWalledGardenResults);
                }
            }

            // Each record is injected twice under "networkDetails", once as an object and once as
            // a hash map. The list is then cleared so no record is sent again.
            if (pendingNetworkDetails != null && !pendingNetworkDetails.isEmpty()) {
                Iterator iter = pendingNetworkDetails.iterator();
                while (iter.hasNext()) {
                    NetworkDetailsDTO details = (NetworkDetailsDTO) iter.next();
                    injector.injectDataObject(lastUpdateTime, "networkDetails", details);
                    injector.injectDataHashMap(lastUpdateTime, "networkDetails", details.toHashMap());
                }
                pendingNetworkDetails.clear();
            }

            return;
        }
    }

    @Override
    public final void start(Context context) {
        NetworkStateMonitorSettings routerStateMonitorSettings = new NetworkStateMonitorSettings();
        // Asks the active monitor to run a walled-garden check whenever the network changes, which
        // is where refresh reads its result.
        routerStateMonitorSettings.executeWalledGardenCheckWhenNetworkChanged = true;
        if (activeNetworkMonitor == null) {
            activeNetworkMonitor = new GDActiveNetworkStateMonitorImpl(routerStateMonitorSettings);
        }
        int[] interfaceType = {0, 1, 3, 4, 2};
        if (specifiedNetworkMonitor == null) {
            specifiedNetworkMonitor = new GDSpecifiedNetworkStateMonitorImpl();
        }
        specifiedNetworkMonitor.startListenToNetworkInterfaces(interfaceType);

        IntentFilter broadcastIntentFilter = new IntentFilter();
        boolean regReceiver = false;
        // The local receiver is registered only if at least one monitor reports a non-empty intent
        // action, and the filter gets each non-empty action.
        if (!activeNetworkMonitor.getIntentActionForThisInstance().isEmpty()) {
            broadcastIntentFilter.addAction(activeNetworkMonitor.getIntentActionForThisInstance());
            regReceiver = true;
        }

        if (!specifiedNetworkMonitor.getIntentActionForThisInstance().isEmpty()) {
            broadcastIntentFilter.addAction(specifiedNetworkMonitor.getIntentActionForThisInstance());
            regReceiver = true;
        }

        if (regReceiver) {
            GDLocalBroadcastManager.getInstance().registerReceiver(localBroadcastReceiver, broadcastIntentFilter);
        }

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager m = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        // The checker and the collector are built only once, so a later start keeps the managers
        // and the context taken here the first time.
        if (walledGardenChecker == null) {
            walledGardenChecker = new w0_2(connectivityManager, 20);
        }
        if (networkDetailsCollector == null) {
            NetworkDetailsCollector collector = new NetworkDetailsCollector();
            collector.context = context;
            collector.connectivityManager = connectivityManager;
            collector.telephonyManager = tm;
            collector.wifiManager = m;
            collector.deviceIdStore = new androidx.credentials.playservices.DeviceIdStore();
            networkDetailsCollector = collector;
        }

        // The flag stops a second start from registering the location-mode receiver twice; stop
        // clears it so that the next start registers it again.
        if (!locationReceiverRegistered) {
            IntentFilter locationIntent = new IntentFilter("android.location.MODE_CHANGED");
            context.registerReceiver(locationModeReceiver, locationIntent);
            locationReceiverRegistered = true;
        }

        super.start(context);
    }

    @Override
    public final void stop(Context context) {
        DebugLog.log("DCNS", "", 16);
        // Receivers are unregistered only while the sensor is running, and the location receiver
        // only if the flag shows it was registered.
        if (running) {
            GDLocalBroadcastManager.getInstance().unregisterReceiver(localBroadcastReceiver);
            if (locationReceiverRegistered) {
                context.unregisterReceiver(locationModeReceiver);
                locationReceiverRegistered = false;
            }
        }

        super.stop(context);
    }
}
