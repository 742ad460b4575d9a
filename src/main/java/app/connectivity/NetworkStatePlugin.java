package app.connectivity;

import app.dispatch.DebugLog;
import logging.TraceLog;

import work.Worker;

/**
 * Task bound to a sensor host. start() only logs; the task's work has the sensor refresh its data
 * and then publish it.
 */
public class NetworkStatePlugin extends BaseTask {
    public static final int DEFAULT_PRIORITY = 0;

    public final Sensor pluginHost;

    public NetworkStatePlugin(Sensor plugin) {
        super();
        this.pluginHost = plugin;
    }

    @Override
    public final void start() {
        DebugLog.log("DCPSW", "", 16);
    }

    @Override
    public final Worker createHandle() {
        return context -> {
            DebugLog.trace("DCPSW", "", 16, new Throwable());
            if (pluginHost != null) {
                pluginHost.refresh();
                pluginHost.publish();
            }
            TraceLog.end("DCPSW", "", 16);
        };
    }
}
