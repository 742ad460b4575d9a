/*
 * Sends a device configuration to a server through a native call and hands the resulting integer
 * status to a callback. performTask passes the url, token, device id and configuration straight to
 * the external postDataToServer. postExecution then calls the superclass hook before notifying the
 * callback, and skips the notification when the callback is null.
 */
package com.garrobex.emmdeviceinfolib.coroutine

import android.util.Log

import com.garrobex.emmdeviceinfolib.api.EMMNetworkResponseCallback

class PostEMMConfigToServerCoroutine(
    private val url: String?,
    private val jwtToken: String?,
    private val deviceId: String?,
    private val configuration: String?,
    private val networkResponseCallback: EMMNetworkResponseCallback?
) : CoroutineTask<Int>() {
    private val TAG: String = PostEMMConfigToServerCoroutine::class.java.simpleName

    /**
     * Implemented in native code, so its library must be loaded before this runs, or the call
     * throws UnsatisfiedLinkError.
     */
    private external fun postDataToServer(
        url: String?,
        jwtToken: String?,
        deviceId: String?,
        configuration: String?
    ): Int

    override suspend fun postExecution(statusCode: Int) {
        super.postExecution(statusCode)
        // Callback for response
        networkResponseCallback?.handleResponse(statusCode)
        Log.d(TAG, "[EMM] PostEMMConfigToServerCoroutine : postExecution being called.")
    }

    override suspend fun performTask(): Int {
        Log.d(TAG, "[EMM] PostEMMConfigToServerCoroutine : performTask being called")
        return postDataToServer(url, jwtToken, deviceId, configuration)
    }
}
