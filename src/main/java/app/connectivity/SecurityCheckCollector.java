package app.connectivity;

import app.dispatch.DebugLog;
import com.garrobex.emmdeviceinfolib.DispatchCallback;
import work.Worker;

public final class SecurityCheckCollector extends BaseTask {
    public static final int defaultVersion;

    static {
        defaultVersion = 0;
    }

    @Override
    public final Worker createHandle() {
        // Returns a new collector on every call; nothing is cached between collections.
        return new DispatchCallback(9);
    }

    @Override
    public final void start() {
        DebugLog.log("DCSDCW", "",16);
    }

}
