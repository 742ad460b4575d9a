/*
 * Handles broadcasts for one of two targets chosen by the constructor: mode 0 for a
 * BatteryCollector and mode 1 for a NetworkConnectivityMonitor. For the battery, onReceive turns a
 * battery-changed or power connect/disconnect intent into a level fraction and a state string and
 * passes them to updateBatteryState. That method writes them into the collector, computes drain
 * and publishes when the change is large enough. For the network, it refreshes and publishes the
 * monitor when the intent's action matches either of the monitor's network monitors.
 */
package app.connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.dispatch.DebugLog;
import logging.Utils2;

/**
 * StateReceiver receives battery and power broadcasts for a BatteryCollector
 * (mode 0), or network state broadcasts for a NetworkConnectivityMonitor
 * (mode 1), which it then refreshes and publishes.
 */

public final class StateReceiver
        extends BaseReceiver {

    public final String tag = StateReceiver.class.getSimpleName();

    /**
     * 0 selects battery handling; onReceive treats any other value as network.
     */
    public final int mode;

    public final BaseSensor target;

    public StateReceiver(BatteryCollector collector) {
        mode = 0;
        target = collector;
    }

    public StateReceiver(NetworkConnectivityMonitor monitor) {
        mode = 1;
        target = monitor;
    }

    /**
     * Reached through the collector's own receiver field, which holds this instance when the
     * collector created it, so the lock below serialises battery updates.
     */
    public final void updateBatteryState(long updateTime, String state, float level) {
        Utils2.logThrowableLocation(tag, "", 16, new Throwable());

        // Holds this receiver's lock across writing the fields, publishing and recording the last
        // values, so two deliveries cannot interleave.
        synchronized (this) {
            ((BatteryCollector)target).lastUpdateTime = updateTime;
            ((BatteryCollector)target).level = level;
            ((BatteryCollector)target).state = state;
            ((BatteryCollector)target).drain = 0;

            // Drain is the level change per hour, with the sign flipped so that discharging is
            // positive; 3.6E06 ms is one hour. For example, level 0.50 after lastLevel 0.52 over
            // 1,800,000 ms gives (0.50 − 0.52) × 3.6E06 / 1.8E06 = −0.04, so drain is 0.04 (four
            // percent per hour). It needs a previous publish and a later timestamp, otherwise
            // drain stays 0.
            if (((BatteryCollector)target).lastPublishTime != -1 && ((BatteryCollector)target).lastUpdateTime > ((BatteryCollector)target).lastPublishTime) {
                ((BatteryCollector)target).drain = (float)((((BatteryCollector)target).level - ((BatteryCollector)target).lastLevel) * 3.6E06 / (((BatteryCollector)target).lastUpdateTime - ((BatteryCollector)target).lastPublishTime));
                ((BatteryCollector)target).drain = -((BatteryCollector)target).drain;
            }

            // Publishes on the first reading (lastLevel −1), on a state change, or on a level move
            // of more than 0.005 once a positive level was recorded. publish runs before the last*
            // fields are updated, so its own test compares against the previous values. Without a
            // publish, the last* fields keep the old reading, so small moves add up until they
            // cross the threshold.
            if (((BatteryCollector)target).lastLevel == -1 ||
                    (((BatteryCollector)target).lastState != null && !((BatteryCollector)target).state.equals(((BatteryCollector)target).lastState)) ||
                    (((BatteryCollector)target).lastLevel > 0 && (Math.abs(((BatteryCollector)target).level - ((BatteryCollector)target).lastLevel) > 0.005))) {
                ((BatteryCollector)target).publish();

                ((BatteryCollector)target).lastLevel = ((BatteryCollector)target).level;
                ((BatteryCollector)target).lastState = ((BatteryCollector)target).state;
                ((BatteryCollector)target).lastPublishTime = ((BatteryCollector)target).lastUpdateTime;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long updateTime;
        float level;

        switch (this.mode) {
            case 0:
                if (intent != null) {
                    Utils2.logThrowableLocation(tag, " " + intent.getAction(), 16, new Throwable());

                    updateTime = System.currentTimeMillis();

                    if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                        int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                        // The level is a fraction of the scale: EXTRA_LEVEL 45 with EXTRA_SCALE
                        // 100 gives 0.45. A missing extra reads as -1.
                        level = (float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) batteryScale;
                        String state = "unknown";
                        // Any status other than these three, including a missing extra, leaves the
                        // state "unknown" unless the level check below marks it full.
                        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 6)) {
                            case BatteryManager.BATTERY_STATUS_CHARGING:
                                state = "charging";
                                break;

                            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                                state = "not charging";
                                break;

                            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                                state = "discharging";
                                break;
                        }

                        // A level above 0.9999 reports "full" whatever the status, even while
                        // charging.
                        if ((level > 0.9999)) {
                            state = "full";
                        }

                        ((BatteryCollector)target).receiver.updateBatteryState(updateTime, state, level);
                    } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) || Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED
                        // returns the latest battery intent without subscribing. This is needed
                        // because the power intents carry no level.
                        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        int batteryScale = (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1);
                        int batteryLevel = (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1);
                        level = (float) batteryLevel / (float) batteryScale;
                        int chargePlug = (batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1);
                        // AC, USB and wireless all count as plugged. A missing battery intent or
                        // plug extra leaves chargePlug at -1, and the state becomes "unplugged".
                        boolean isCharging = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC ||
                                chargePlug == BatteryManager.BATTERY_PLUGGED_USB) ||
                                chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;
                        String state = "unplugged";
                        if (isCharging) {
                            state = "plugged";
                        }

                        ((BatteryCollector)target).receiver.updateBatteryState(updateTime, state, level);
                    }
                }
                break;

            default:
                DebugLog.s(tag, "", 16);

                if (intent != null) {
                    NetworkConnectivityMonitor monitor = (NetworkConnectivityMonitor)target;

                    // -1 when the extra is absent; the value is only logged.
                    int networkState = intent.getIntExtra("com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey", -1);
                    Utils2.logThrowableLocation("DCNS", intent.getAction() + ":" + networkState, 16, new Throwable());

                    // Only an action that matches one of the monitor's two network monitors
                    // triggers a refresh and publish; any other action is logged and ignored.
                    if (monitor.activeNetworkMonitor.getIntentActionForThisInstance().equals(intent.getAction())
                            || monitor.specifiedNetworkMonitor.getIntentActionForThisInstance().equals(intent.getAction())) {
                        monitor.refresh();
                        monitor.publish();
                    }
                }
        }
    }
}
