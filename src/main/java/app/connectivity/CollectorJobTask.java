package app.connectivity;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskDispatcher;
import work.Worker;

/**
 * CollectorJobTask is the BaseTask started for a CollectorService; its handle
 * is a TaskDispatcher.
 */
public final class CollectorJobTask extends BaseTask {
    public static final int IDLE;

    public final Handler handler;
    public final CollectorService service;

    public CollectorJobTask(CollectorService collectorService) {
        super();

        // Bound to the main looper, so posted work runs on the main thread whichever thread
        // creates this task.
        handler = new Handler(Looper.getMainLooper());
        service = collectorService;
    }

    @Override
    public final Worker createHandle() {
        return new TaskDispatcher(this, 7);
    }

    static {
        IDLE = 0;
    }
}
