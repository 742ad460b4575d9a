package app.connectivity;

import app.dispatch.DebugLog;
import app.dispatch.TaskDispatcher;

import work.Worker;

/**
 * Task bound to a sensor host. start() only logs, and each createHandler() call returns a new
 * TaskDispatcher for this task.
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
        return new TaskDispatcher(this, 9);
    }
}
