/*
 * Runs a sensor's task on a schedule. evaluate is called over and over, and its first call while
 * enabled sets a start time delaySeconds in the future. After that, each call works out which
 * period since that start it is in, and runs a new or idle task at most once for each period
 * index. createTask supplies the task. stop cancels a running task through its handle's cancelled
 * flag and clears started, so the next evaluate computes a new start time. A new period takes
 * effect at once, but a new delay only takes effect after a stop.
 */
package app.connectivity;

import app.dispatch.DebugLog;

import android.content.Context;

import logging.Utils2;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PeriodicSensor extends BaseSensor {
    public float delaySeconds;
    /**
     * Index of the last period whose task was executed. Its default of 0 matches period index 0,
     * so the first execution comes once a full period has passed after startTime.
     */
    public float lastValue;
    public float periodSeconds;
    public long startTime;
    public NetworkStatePlugin task = null;
    public boolean started = false;
    /**
     * Only when this is true does an unstarted evaluate set startTime; otherwise startTime keeps
     * whatever value it already has.
     */
    public boolean enabled = false;

    public abstract NetworkStatePlugin createTask();

    @Override
    public final float getPeriodSeconds() {
        DebugLog.log("DCAPS", "", 16);
        return this.periodSeconds;
    }

    @Override
    public final void evaluate() {
        Throwable th = new Throwable();
        Utils2.logThrowableLocation("DCAPS", " " + SensorType.fromId(this.id).name(), 16, th);
        if (!this.started && this.enabled) {
            DebugLog.log("DCAPS", "", 16);
            // Scaling happens before the cast, so a delay of 1.5 s gives 1500 ms.
            long delayMillis = (long) (this.delaySeconds * 1000.0f);
            long periodMillis = (long) (getPeriodSeconds() * 1000.0f);
            this.startTime = Calendar.getInstance().getTimeInMillis() + delayMillis;
            String string = " " + SensorType.fromId(this.id).name() + " : " + this.startTime;
            DebugLog.log("DCAPS", string + " : " + delayMillis + " : " + periodMillis, 16);
            this.started = true;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        float period = this.periodSeconds;
        // A zero period means nothing runs, and nothing runs before startTime. Example: with
        // startTime 10000, now 25000 and a period of 5 s, the index is floor(15000 / 5000) = 3.
        if (period != 0.0d && timeInMillis >= this.startTime) {
            float periodIndex = (float) Math.floor(Math.abs((timeInMillis - this.startTime) / (period * 1000.0f)));
            String str = " " + this.lastValue + ":" + periodIndex + ":";
            Throwable th2 = new Throwable();
            StringBuilder sb = DebugLog.newBuilder(str);
            float last = this.lastValue;
            sb.append(last >= 0.0f && last == periodIndex);
            Utils2.logThrowableLocation("DCAPS", sb.toString(), 16, th2);
            float lastRun = this.lastValue;
            // The task runs once per elapsed period; a task in state 2 is left alone, one in state 3 is replaced.
            if (!(lastRun >= 0.0f && lastRun == periodIndex)) {
                NetworkStatePlugin networkStatePlugin = this.task;
                if (networkStatePlugin == null || networkStatePlugin.getState() != 2) {
                    NetworkStatePlugin networkStatePlugin2 = this.task;
                    if (networkStatePlugin2 == null || networkStatePlugin2.getState() == 3) {
                        this.task = createTask();
                    }
                    if (this.task != null) {
                        try {
                            Utils2.logThrowableLocation("DCAPS", "", 16, new Throwable());
                            this.task.execute();
                            // lastValue is recorded only after execute returns. If execute throws,
                            // the exception is swallowed and the same period is tried again on the
                            // next evaluate.
                            this.lastValue = periodIndex;
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        DebugLog.log("DCAPS", "", 16);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.log("DCAPS", "", 16);
    }

    @Override
    public final void stop(Context context) {
        DebugLog.log("DCAPS", "", 16);
        if (this.running) {
            NetworkStatePlugin networkStatePlugin = this.task;
            // Only a task in state 2 is cancelled, by setting its cancelled flag; tasks in any
            // other state are left as they are.
            if (networkStatePlugin != null && networkStatePlugin.getState() == 2) {
                ((AtomicBoolean) this.task.handle.cancelled).set(true);
            }
            // Clearing started makes the next evaluate compute a new startTime from the current
            // delay.
            this.started = false;
        }
        super.stop(context);
    }

    @Override
    public final void setPeriodSeconds(float seconds) {
        DebugLog.log("DCAPS", "", 16);
        this.periodSeconds = seconds;
    }

    @Override
    public final void setDelaySeconds(float seconds) {
        DebugLog.log("DCAPS", "", 16);
        this.delaySeconds = seconds;
    }
}
