/*
 * Launches task blocks on one of two coroutine scopes. PARALLEL blocks go to a fixed pool of two
 * threads, and SERIAL blocks go to a single-thread executor, so all serial blocks share one
 * thread. Both scopes are built once for each instance and draw their threads from the same
 * TaskThreadFactory.
 */
package com.garrobex.ues.mtd.pillar.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.garrobex.ues.control.utility.TaskThreadFactory;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Runs task blocks on a parallel or a serial coroutine scope.
 */
public final class TaskExecutorInternal implements TaskExecutor {

    private static final int THREAD_POOL_SIZE = 2;

    private final ThreadFactory threadFactory = new TaskThreadFactory(1);

    /**
     * The SupervisorJob keeps one failed block from cancelling the scope or the other blocks
     * launched in it.
     */
    private final CoroutineScope parallelScope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(
            Executors.newFixedThreadPool(THREAD_POOL_SIZE, threadFactory)).plus(SupervisorKt.SupervisorJob(null)));

    private final CoroutineScope serialScope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(
            Executors.newSingleThreadExecutor(threadFactory)).plus(SupervisorKt.SupervisorJob(null)));

    @Override
    public void execute(final TaskExecutor.ExecutionType type,
                        final Function1 block) {

        // Each case launches at once with default start and returns without waiting for the block.
        // PARALLEL wraps the block in TaskBlockCoroutine and SERIAL wraps it in
        // TaskBlockCoroutineAlt. A null type throws NullPointerException at the switch.
        switch (type) {
            case PARALLEL:
                BuildersKt.launch(this.parallelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> TaskBlockCoroutineKt.TaskBlockCoroutine(scope, block, continuation));
                break;
            case SERIAL:
                BuildersKt.launch(this.serialScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> TaskBlockCoroutineAltKt.TaskBlockCoroutineAlt(scope, block, continuation));
                break;
        }
    }

    /**
     * Creates a worker thread with lowered priority.
     */
    public static Thread createThread(Runnable runnable) {
        return threadFactory$lambda$1(runnable);
    }

    private static final Thread threadFactory$lambda$1(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Priority 4 is one below Thread.NORM_PRIORITY, which is 5.
        thread.setPriority(4);
        return thread;
    }

    private static final TaskExecutorCompanion Companion = new TaskExecutorCompanion();
}
