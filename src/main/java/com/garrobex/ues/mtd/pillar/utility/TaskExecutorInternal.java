package com.garrobex.ues.mtd.pillar.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.garrobex.ues.control.utility.TaskThreadFactory;
import kotlin.collections.k_2;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.z0_2;

/**
 * Runs task blocks on a parallel or a serial coroutine scope.
 */
public final class TaskExecutorInternal implements TaskExecutor {

    /**
     * At most two PARALLEL blocks execute at the same time.
     */
    private static final int THREAD_POOL_SIZE = 2;

    /**
     * Both executors below take their threads from this one factory.
     */
    private final ThreadFactory threadFactory = new TaskThreadFactory(1);

    private final d0_2 parallelScope = k_2.a(new z0_2
            (Executors.newFixedThreadPool(THREAD_POOL_SIZE, threadFactory)));

    /**
     * One thread, so no two SERIAL blocks ever execute at the same time.
     */
    private final d0_2 serialScope = k_2.a(new z0_2
            (Executors.newSingleThreadExecutor(threadFactory)));

    @Override
    public void execute(final TaskExecutor.ExecutionType type,
                        final Function1 block) {

        // A null type throws NullPointerException; types other than PARALLEL and SERIAL are
        // ignored.
        switch (type) {
            case PARALLEL:
                n5.a_2.y(this.parallelScope, null, 0,
                        new TaskBlockCoroutine(block, null), 3);
                break;
            case SERIAL:
                n5.a_2.y(this.serialScope, null, 0,
                        new TaskBlockCoroutineAlt(block, null), 3);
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
        // 4 is one below Thread.NORM_PRIORITY, so these threads rank below normal ones.
        thread.setPriority(4);
        return thread;
    }

    private static final TaskExecutorCompanion Companion = new TaskExecutorCompanion();
}
