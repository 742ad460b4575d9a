package app.connectivity;

import android.os.Handler;
import android.os.Looper;

import execution.ExecutionContext;
import work.Worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-shot background task: start() runs on the caller's thread, the worker from createHandle()
 * on a shared pool (or on the caller's thread through run()), and onFinish() afterwards on the
 * main thread. State: 1 pending, 2 running, 3 finished.
 */
public abstract class BaseTask {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final ExecutionContext handle = new ExecutionContext();
    public volatile int state = 1;

    public abstract Worker createHandle();

    public void start() {
    }

    public void onFinish() {
    }

    public final int getState() {
        return state;
    }

    public final void cancel() {
        ((AtomicBoolean) handle.cancelled).set(true);
    }

    public final void execute() {
        state = 2;
        start();
        executor.execute(this::work);
    }

    public final void run() {
        state = 2;
        start();
        work();
    }

    private void work() {
        try {
            createHandle().run(handle);
        } finally {
            state = 3;
            new Handler(Looper.getMainLooper()).post(this::onFinish);
        }
    }
}
