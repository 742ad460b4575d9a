package com.garrobex.emmdeviceinfolib.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs preExecution on the main thread, performTask on the IO dispatcher
 * and then postExecution with its result on the main thread.
 */
internal suspend fun <Result> CoroutineTask<Result>.executeTask() {
    withContext(Dispatchers.Main) {
        preExecution()
    }
    // preExecution has finished before this starts. If performTask throws, postExecution never
    // runs.
    val result = withContext(Dispatchers.IO) {
        performTask()
    }
    withContext(Dispatchers.Main) {
        postExecution(result)
    }
}
