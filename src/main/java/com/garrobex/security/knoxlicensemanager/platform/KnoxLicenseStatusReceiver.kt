/*
 * Listens for the Knox license status broadcast and turns it into a LicenseResult for the supplied
 * callback. The owner calls registerReceiver before starting a license request. onReceive reads
 * the error code and reports success only for 0, then unregisters the receiver, so each instance
 * delivers one result.
 */
package com.garrobex.security.knoxlicensemanager.platform

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.garrobex.security.knoxlicensemanager.logger.Logger

class KnoxLicenseStatusReceiver(
    private val context: Context,
    private val callbackResult: (LicenseResult) -> Unit
) : BroadcastReceiver() {

    companion object {
        /**
         * Used when the intent has no action or carries no error code extra.
         */
        private const val DEFAULT_ERROR_CODE = -1
    }

    /**
     * On success error stays 0. On failure it holds the broadcast's code or DEFAULT_ERROR_CODE.
     */
    data class LicenseResult(
        val success: Boolean,
        val error: Int = 0
    )

    private fun failed(error: Int = DEFAULT_ERROR_CODE) {
        callbackResult(LicenseResult(false, error))
        /**
         * The callback runs first, and unregistering afterwards stops any further broadcasts
         * reaching this instance.
         */
        unregisterReceiver()
    }

    private fun success() {
        callbackResult(LicenseResult(true))
        unregisterReceiver()
    }

    private fun unregisterReceiver() =
        context.unregisterReceiver(this)

    override fun onReceive(contextInstance: Context, intent: Intent) {
        val action = intent.action
        Logger.log(16, KnoxLicenseStatusReceiver::class, "onReceive")
        when {
            action == null -> {
                failed()
            }

            action == "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS" -> {
                Logger.log(16, KnoxLicenseStatusReceiver::class, "onReceive")
                val errorCode: Int = intent.getIntExtra(
                    "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE",
                    DEFAULT_ERROR_CODE
                )
                // Example: an extra of 0 yields LicenseResult(true, 0), while a missing extra
                // yields -1 and so a failure.
                when (errorCode) {
                    0 -> {
                        success()
                    }

                    else -> {
                        failed(errorCode)
                    }
                }
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT < 33)
            context.registerReceiver(
                this,
                filter
            )
        else
            context.registerReceiver(
                this,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
    }


}
