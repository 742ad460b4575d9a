/*
 * Holds the state every sensor shares: an id, a running flag and the last update and publish
 * times. The timing setters and evaluate do nothing here, and subclasses override them. start
 * marks the sensor running, stamps the update time and sets the publish time to -1. stop clears
 * the running flag.
 */
package app.connectivity;

import app.dispatch.DebugLog;

import android.content.Context;

import config.ConfigProvider;

public abstract class BaseSensor implements Sensor {
    public static final ConfigProvider injector = ConfigProvider.getInstance();
    /**
     * Key used in the SensorManager maps and in SensorType.fromId.
     */
    public int id;
    public long lastPublishTime;
    public long lastUpdateTime;
    public boolean running = false;

    @Override
    public float getPeriodSeconds() {
        return 0.0f;
    }

    @Override
    public void refresh() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void setDelaySeconds(float seconds) {
    }

    @Override
    public void setPeriodSeconds(float seconds) {
    }

    @Override
    public void evaluate() {
    }

    @Override
    public void start(Context context) {
        DebugLog.log("DCBAS", "", 16);
        this.running = true;
        this.lastUpdateTime = System.currentTimeMillis();
        // -1 means nothing has been published since start.
        this.lastPublishTime = -1L;
    }

    @Override
    public void stop(Context context) {
        DebugLog.log("DCBAS", "", 16);
        if (this.running) {
            this.running = false;
        }
    }
}
