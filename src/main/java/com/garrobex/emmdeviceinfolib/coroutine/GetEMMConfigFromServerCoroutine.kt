package com.garrobex.emmdeviceinfolib.coroutine

import android.util.Log

import com.garrobex.emmdeviceinfolib.api.EMMNetworkResponseCallback

/**
 * Fetches the configuration through a native call and hands the resulting string to the optional
 * callback.
 */
class GetEMMConfigFromServerCoroutine(
    private val url: String?,
    private val jwtToken: String?,
    private val networkResponseCallback: EMMNetworkResponseCallback?
) : CoroutineTask<String>() {

    private val TAG: String = GetEMMConfigFromServerCoroutine::class.java.simpleName

    /**
     * Get configuration on JNI layer.
     * @param url Server to HTTP request.
     * @param jwtToken Token that checks authentication to the server.
     * @return Configuration.
     */
    private external fun getConfigurationType(url: String?, jwtToken: String?): String
    /**
     * With a null callback the result is dropped and only the log line runs.
     */
    override suspend fun postExecution(resultString: String) {
        super.postExecution(resultString)
        // Callback
        networkResponseCallback?.handleResponse(resultString)
        Log.d(TAG, "[EMM] GetEMMConfigFromServerCoroutine : postExecution being called.")
    }

    override suspend fun performTask(): String {
        Log.d(TAG, "[EMM] GetEMMConfigFromServerCoroutine : performTask being called")
        // When run through executeTask, this blocking native call runs on the IO dispatcher, not
        // the main thread.
        return getConfigurationType(url, jwtToken)
    }
}
