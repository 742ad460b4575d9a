/*
 * Receives a token request result and forwards the jwt.token char array, converted to a String, to
 * the library's JwtReceivedCallback.
 */
package com.garrobex.ues.emm.service

import android.os.Bundle
import com.garrobex.emmdeviceinfolib.callbacks.JwtFetchCallback
import com.garrobex.emmdeviceinfolib.utils.EMMLog

class JwtTokenHandler(
    private val emmService: EmmService,
    private val callback: JwtFetchCallback.JwtReceivedCallback
) : (Int, Bundle?) -> Unit {
    override fun invoke(code: Int, bundle: Bundle?) {
        val token = String(bundle?.getCharArray("jwt.token") ?: CharArray(0))
        // A missing bundle or key gives an empty token, and then nothing is forwarded.
        if (token.isNotEmpty()) {
            try {
                callback.setToken(token)
            } catch (ex: Exception) {
                EMMLog.i(emmService, "[EMM] exception while enabling EMM service")
            }
        }
    }
}
