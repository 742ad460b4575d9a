/*
 * A PeriodicSensor base whose start writes a debug log after running the inherited start.
 */
package app.connectivity;

import android.content.Context;

import app.dispatch.DebugLog;

public abstract class LoggingCollector
        extends PeriodicSensor
{
    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.s("DCBF", "", 16);
    }
}
