package com.garrobex.ues.control.utility;

import java.util.concurrent.ThreadFactory;

/**
 * One factory class serves both executors; the variant is fixed per instance when it is
 * constructed.
 */
public final class TaskThreadFactory implements ThreadFactory {
    // 0 creates threads for this package's TaskExecutorInternal, any other value for the MTD pillar one
    public final int variant;

    public TaskThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (variant) {
            case 0:
                return TaskExecutorInternal.createThread(runnable);
            default:
                return com.garrobex.ues.mtd.pillar.utility.TaskExecutorInternal.createThread(runnable);
        }
    }
}
