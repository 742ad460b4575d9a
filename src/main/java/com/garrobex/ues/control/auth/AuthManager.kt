/*
 * Starts the sign-in activity with the activation option's values as intent extras and returns its
 * outcome through a ResultReceiver bound to the main thread. The caller's callback gets the mapped
 * status and a token map, which is empty unless the result code is RESULT_OK.
 */
package com.garrobex.ues.control.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.ActivationOption

class AuthManager(private val appContext: Context) {
    private val logger = Logger.getInstance()

    /**
     * Expects "auth.token" to be in the bundle; the non-null assertion throws if it is missing.
     */
    private fun getAuthResult(result: Bundle): HashMap<String, String> {
        return hashMapOf(
            "auth.token" to result.getString("auth.token")!!,
        )
    }

    fun requestAuthToken(option: ActivationOption, callback: (status: AuthStatus, authResult: HashMap<String, String>) -> Unit) {
        val authIntent = Intent(appContext, AuthActivity::class.java)
        // Starting an activity from a context that is not an Activity throws unless this flag is
        // set.
        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val uiHandler: Handler = Handler(Looper.getMainLooper())
        // Because the receiver is bound to a main-looper Handler, onReceiveResult and the callback
        // run on the UI thread whichever thread sends the result.
        val resultReceiver: ResultReceiver = object : ResultReceiver(uiHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                val authResult: HashMap<String, String> = if (resultCode == Activity.RESULT_OK) getAuthResult(resultData) else hashMapOf()
                // The status is read even when the code is not RESULT_OK; a missing or unknown
                // string maps to Failure.
                val status = AuthStatus.fromString(resultData.getString("auth.status"))

                callback(status, authResult)
                // Only the keys are logged so the token itself never reaches the log
                logger.log(Logger.INFO, AuthManager::class, "requested auth token ${authResult.keys}")
            }
        }

        authIntent.putExtra("eid.url", option.eidUrl)
        authIntent.putExtra("client.id", option.clientId)
        authIntent.putExtra("custom.domain.name", option.customDomain)
        authIntent.putExtra("activation.credential", option.credential)
        authIntent.putExtra("auth.result.receiver", resultReceiver)
        authIntent.putExtra("auth.redirect.uri", option.redirectUri)

        appContext.startActivity(authIntent)
        logger.log(Logger.INFO, AuthManager::class, "requesting auth token")
    }
}
