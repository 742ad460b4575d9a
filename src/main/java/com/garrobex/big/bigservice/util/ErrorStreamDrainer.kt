package com.garrobex.big.bigservice.util

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * drainErrorStream
 *
 * Drains the error stream of an exec'ed process so that the process
 * does not block on a full error stream.
 */
suspend fun drainErrorStream(process: Process) {
    withContext(Dispatchers.IO) {
        val buffer = ByteArray(8192)
        try {
            val stream = process.errorStream
            // Read bytes are discarded. The loop ends when the process closes its error stream.
            while (stream.read(buffer) >= 0) {
            }
        } catch (e: IOException) {
            Ln.e(e)
        }
    }
}
