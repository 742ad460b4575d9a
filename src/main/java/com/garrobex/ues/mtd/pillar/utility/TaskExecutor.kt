package com.garrobex.ues.mtd.pillar.utility

/**
 * [TaskExecutor] is responsible for executing tasks based on specified type.
 * the executor can manage both serial and parallel tasks
 */
internal interface TaskExecutor {
    /**
     * Enum [ExecutionType] used to define and enumerate
     * various types of execution
     */
    enum class ExecutionType {
        /**
         * Serial execution, tasks are executed serially
         */
        SERIAL,

        /**
         * Parallel execution, tasks are executed in parallel
         */
        PARALLEL
    }

    /**
     * Function execute is used to execute the given [block] following the given [type]
     *
     *  @param type type of execution
     *  @param block suspend function for the given work
     */
    fun execute(type: ExecutionType = ExecutionType.SERIAL, block: suspend () -> Unit)
}
