package com.garrobex.emmdeviceinfolib.coroutine

/**
 * Cancels the running job, waits for it to finish and then calls onCancelled.
 */
internal suspend fun <Result> CoroutineTask<Result>.cancelTask() {
    // A null job means nothing was started, yet onCancelled still runs.
    job?.let {
        it.cancel()
        // Joining keeps onCancelled from overlapping the cancelled work.
        it.join()
    }
    onCancelled()
}
