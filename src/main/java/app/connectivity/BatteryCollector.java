/*
 * Tracks battery level, charge state and drain so they can be published. start resets the tracked
 * values and registers the shared StateReceiver for battery-changed and power connect and
 * disconnect broadcasts. The receiver writes each new reading into the public fields and calls
 * publish, then copies the published values into the last* fields. stop unregisters the receiver.
 */
package app.connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.dispatch.DebugLog;

/**
 * BatteryCollector listens for battery and power broadcasts through its
 * {@link StateReceiver} and publishes the battery level, state and drain.
 */
public final class BatteryCollector
        extends BaseSensor {

    public static BatteryCollector INSTANCE;
    public final StateReceiver receiver;

    /**
     * Level is a fraction of the battery scale, so the 0.005 threshold in publish means half a
     * percent.
     */
    public float level;
    public String state;
    public float drain;
    /**
     * -1 marks that nothing has been published since start.
     */
    public float lastLevel;
    public String lastState;


    public BatteryCollector() {
        super();
        id = 2;
        receiver = new StateReceiver(this);
    }

    @Override
    public final void stop(Context context) {
        DebugLog.s("DCBS", "", 16);

        // Skipped when not running, because unregisterReceiver throws for a receiver that is not
        // registered.
        if(running) {
            context.unregisterReceiver(receiver);
        }

        super.stop(context);
    }

    @Override
    public final void publish() {
        DebugLog.s("DCBS", "", 16);

        // Sends when the level moved more than 0.005 from lastLevel, or when the state differs
        // from lastState and the update is newer than the last publish. For example, level 0.50
        // against lastLevel 0.51 passes the first test.
        if ((Math.abs(level - lastLevel) > 0.005) ||
            (!(state != null && state.equals(lastState)) &&
            (lastUpdateTime != lastPublishTime))) {
            injector.injectDataFloat(lastUpdateTime, "batteryLevel", level);
            injector.injectDataString(lastUpdateTime, "batteryState", state);
            injector.injectDataFloat(lastUpdateTime, "batteryDrain", drain);
        }
    }

    @Override
    public final void start(Context context) {
        super.start(context);
        DebugLog.s("DCBS", "", 16);

        level = 0f;
        drain = 0f;
        state = "unknown";
        // -1 makes StateReceiver publish the first reading whatever its value.
        lastLevel = -1f;
        lastState = "unknown";

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state straight away.
        context.registerReceiver(receiver, intentFilter);
    }
}
