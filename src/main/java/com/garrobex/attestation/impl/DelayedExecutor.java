/*
 * Holds one retry action and its delay, set by schedule(), and runs the action after that delay
 * when run() is invoked, so schedule() must be called before run(). On the main thread the action
 * is posted to a Handler and the thread is not blocked. On any other thread the caller sleeps
 * until the delay has passed and then runs the action itself. computeDelayMillis supplies a linear
 * backoff for callers.
 */
package com.garrobex.attestation.impl;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DebugLog;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class DelayedExecutor implements Runnable {


    private final AttestationContext context;
    private final String logPrefix;


    private Runnable retryAction;
    private long delayMillis;


    public DelayedExecutor(AttestationContext context) {
        this.context = context;
        this.logPrefix = context.getLogPrefix();
        context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor created: " + this);
    }


    public final void schedule(Runnable retryTask, long delayMillis) {
        this.retryAction = retryTask;
        this.delayMillis = delayMillis;
    }


    public static long computeDelayMillis(long attempt, AttestationContext context) {
        // Linear backoff of 20 s per attempt: attempt 1 waits 20000 ms and attempt 3 waits 60000
        // ms.
        long delaySeconds = 20 * attempt;
        context.getLogger().log(Level.INFO, context.getLogPrefix() + "dm: " + delaySeconds + ", c: " + attempt);
        return TimeUnit.SECONDS.toMillis(delaySeconds);
    }


    @Override
    public final void run() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor main thread");
            // new Handler() binds to the current thread's looper, which here is the main looper.
            new Handler().postDelayed(retryAction, delayMillis);
        } else {
            context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor not main thread");
            long startNanos = System.nanoTime();
            long delayNanos = TimeUnit.MILLISECONDS.toNanos(delayMillis);
            context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor delayNanos: " + delayNanos);
            // Loops instead of sleeping once, so an interrupted or short sleep is followed by
            // another sleep for the time still left.
            while (System.nanoTime() - startNanos < delayNanos) {
                long endNanos = startNanos + delayNanos;
                try {
                    long nanosRemaining = endNanos - System.nanoTime();
                    context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor nanosRemaining: " + nanosRemaining);
                    // Skips the sleep when the deadline passed between the loop check and this
                    // read.
                    if (nanosRemaining > 0L) {
                        context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor sleep");
                        Thread.sleep(TimeUnit.NANOSECONDS.toMillis(nanosRemaining));
                    }
                    context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor wake up");
                } catch (Exception e) {
                    context.getLogger().log(Level.WARNING, DebugLog.build(new StringBuilder(), logPrefix, "DelayedExecutor waiting for retry failed"), e);
                }
            }
            context.getLogger().log(Level.INFO, logPrefix + "DelayedExecutor done waiting");
            retryAction.run();
        }
    }
}
