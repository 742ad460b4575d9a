/*
 * Handles a failed request for in-app update info. It logs the failure, then clears the main
 * activity's state listener flag and registers the listener again, as the no-update path of
 * ImmediateUpdateInfoCallback does. It shows the API error toast only when showErrorToast is set.
 * The listener must be a MainActivityCallback, or the cast throws.
 */
package com.garrobex.protect.update

import android.widget.Toast
import app.component.MainActivityCallback
import app.component.StringIds
import com.garrobex.protect.MainActivity
import com.google.android.gms.tasks.OnFailureListener

internal class UpdateInfoFailureListener(
    private val owner: InAppUpdateManager,
    private val listener: UpdateListener,
    private val showErrorToast: Boolean
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        owner.logger.log(
            12,
            InAppUpdateManager::class,
            "Failed to get in-app update info"
        )

        val callback = (listener as MainActivityCallback).activity
        callback.logger.log(14, MainActivity::class, "failed to start in-app update")
        callback.uesStateListener.activated = false
        callback.uesControl.registerStateListener(callback.uesStateListener)
        if (showErrorToast) {
            Toast.makeText(
                owner.context,
                StringIds.toast_in_app_updates_google_api_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
