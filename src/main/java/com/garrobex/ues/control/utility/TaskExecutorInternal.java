/*
 * Runs submitted blocks as coroutines in one of two scopes: a two-thread pool where blocks may
 * overlap, or a single thread where they take turns. Both pools get their threads from
 * TaskThreadFactory, which calls back into createThread here. execute returns no job, so callers
 * cannot await or cancel work through this class.
 */
package com.garrobex.ues.control.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;


public final class TaskExecutorInternal implements TaskExecutor {
    private static final int THREAD_POOL_SIZE = 2;

    private static final TaskExecutorCompanion Companion = new TaskExecutorCompanion();

    private final ThreadFactory threadFactory = new TaskThreadFactory(0);

    // Available for executing work on thread pool of size 2
    private final CoroutineScope parallelScope;

    // Available for executing work on a single thread
    private final CoroutineScope serialScope;

    public TaskExecutorInternal() {
        // SupervisorJob keeps the scope alive when one launched block fails, so other blocks and
        // later submissions still run.
        parallelScope = CoroutineScopeKt.CoroutineScope(
            ExecutorsKt.from(Executors.newFixedThreadPool(THREAD_POOL_SIZE, threadFactory))
                .plus(SupervisorKt.SupervisorJob(null))
        );
        // With only one thread, blocks launched in this scope never run at the same time.
        serialScope = CoroutineScopeKt.CoroutineScope(
            ExecutorsKt.from(Executors.newSingleThreadExecutor(threadFactory))
                .plus(SupervisorKt.SupervisorJob(null))
        );
    }

    public static Thread createThread(Runnable runnable) {
        return newWorkerThread(runnable);
    }

    private static final Thread newWorkerThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Priority 4 is one step below Thread.NORM_PRIORITY, which is 5.
        thread.setPriority(4);
        return thread;
    }

    @Override
    public void execute(boolean parallel, Function1 block) {
        if (parallel) {
            BuildersKt.launch(parallelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SuspendBlockCoroutineKt.SuspendBlockCoroutine(block));
        } else {
            BuildersKt.launch(serialScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SuspendBlockCoroutineRunnerKt.SuspendBlockCoroutineRunner(block));
        }
    }
}
