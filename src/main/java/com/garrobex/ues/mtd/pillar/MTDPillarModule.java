/*
 * Declares one binding method mapping a TaskExecutorInternal parameter to a TaskExecutor result.
 */
package com.garrobex.ues.mtd.pillar;

import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutorInternal;

public interface MTDPillarModule {
    TaskExecutor bindTaskExecutor(TaskExecutorInternal taskExecutorInternal);
}
