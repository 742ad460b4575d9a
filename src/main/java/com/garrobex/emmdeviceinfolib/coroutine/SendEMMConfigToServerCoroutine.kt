/*
 * Runs the HTTP exchange described by a SendEMMConfigApi and reports success as a Boolean.
 * performTask builds a fresh HTTPFetcher for the api on each call and returns what its execute
 * gives. postExecution only calls the superclass hook and logs.
 */
package com.garrobex.emmdeviceinfolib.coroutine

import android.util.Log

import com.garrobex.emmdeviceinfolib.api.RestCommandException
import com.garrobex.emmdeviceinfolib.api.SendEMMConfigApi
import com.garrobex.emmdeviceinfolib.backend.HTTPFetcher

class SendEMMConfigToServerCoroutine(
    private val sendEMMConfigApi: SendEMMConfigApi
) : CoroutineTask<Boolean>() {

    private val TAG: String = SendEMMConfigToServerCoroutine::class.java.simpleName

    override suspend fun postExecution(result: Boolean) {
        super.postExecution(result)
        Log.d(TAG, "SendEMMConfigToServerCoroutine : postExecution being called.")
    }

    override suspend fun performTask(): Boolean {
        Log.d(TAG, "SendEMMConfigToServerCoroutine : performTask being called")
        var result = false

        try {
            // HTTP Fetcher
            val httpFetcher = HTTPFetcher(sendEMMConfigApi)
            Log.d(TAG, "run: calling HTTPFetcher.execute on $sendEMMConfigApi")
            result = httpFetcher.execute()
        } catch (e: RestCommandException) {
            // Only RestCommandException is caught here; it is logged and passed to the api's
            // callOnError, and result stays false.
            e.message?.let { Log.e(TAG, it) }
            sendEMMConfigApi.callOnError(e)
        }
        return result
    }
}
