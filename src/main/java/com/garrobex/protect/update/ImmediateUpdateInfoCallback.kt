/*
 * Acts on fetched in-app update info by taking one of three paths. A flexible update is checked
 * first, so when both checks pass, the user sees a non-cancelable dialog rather than the immediate
 * flow. Failing that, an immediate update starts the Play update flow on the given activity.
 * Otherwise the main activity's state listener is reset and registered again. Both checks pass
 * force as true, so the update type must also be allowed.
 */
package com.garrobex.protect.update

import android.app.Activity
import android.content.IntentSender
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.component.ActivationDialogListener
import app.component.MainActivityCallback
import app.component.StringIds
import app.component.StyleResources
import com.garrobex.protect.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

internal class ImmediateUpdateInfoCallback(
    private val manager: InAppUpdateManager,
    private val listener: UpdateListener,
    private val activity: Activity,
    private val isCalledFromNotification: Boolean
) : (AppUpdateInfo) -> Unit {
    override fun invoke(updateInfo: AppUpdateInfo) {
        if (manager.isFlexibleUpdateAvailable(updateInfo, true)) {
            manager.logger.log(
                16,
                InAppUpdateManager::class,
                "in-app flexible update is available"
            )

            // The cast throws ClassCastException when the listener is not a MainActivityCallback;
            // the no-update path below makes the same cast.
            val callback = (listener as MainActivityCallback).activity
            callback.logger.log(14, MainActivity::class, "in-app updates available")
            // Configure the flexible update dialog
            callback.updateDialog?.let {
                // A dialog that is still showing is dismissed and dropped, so two update dialogs
                // never stack; one that is no longer showing is simply replaced below.
                if (it.isShowing) {
                    it.dismiss()
                    callback.updateDialog = null
                }
            }
            val builder = AlertDialog.Builder(
                callback,
                StyleResources.LauncherActivityAlertDialog
            )

            // The dialog cannot be cancelled, so it closes only through its buttons;
            // ActivationDialogListener gets 0 for the positive button and 1 for the negative one.
            builder.setMessage(callback.getString(StringIds.dialog_in_app_updates_available_text))
                .setTitle(callback.getString(StringIds.dialog_in_app_updates_available_title))
                .setCancelable(false)
                .setPositiveButton(
                    callback.getString(StringIds.dialog_in_app_updates_available_positive),
                    ActivationDialogListener(callback, 0)
                )
                .setNegativeButton(
                    callback.getString(StringIds.dialog_in_app_updates_available_negative),
                    ActivationDialogListener(callback, 1)
                )

            // The dialog is stored on the activity before it is shown, so a later call can find it
            // and dismiss it.
            callback.updateDialog = builder.create()
            callback.updateDialog?.show()
        } else if (manager.isImmediateUpdateAvailable(updateInfo, true)) {
            manager.logger.log(
                16,
                InAppUpdateManager::class,
                "in-app immediate update is available"
            )

            try {
                val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                // Request the update.
                manager.appUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    // The current activity making the update request.
                    activity,
                    // Or pass 'AppUpdateType.FLEXIBLE' to newBuilder() for
                    // flexible updates.
                    options,
                    // Include a request code to later monitor this update request.
                    InAppUpdateManager.Companion.IMMEDIATE_UPDATE_REQUEST_CODE
                )
            } catch (e: IntentSender.SendIntentException) {
                // A failed launch is only logged; unlike the no-update path, it shows no toast and
                // registers no state listener.
                manager.logger.log(
                    12,
                    InAppUpdateManager::class,
                    "Failed to start an immediate update in the startUpdateFlowForResult().",
                    e
                )
            }
        } else {
            manager.logger.log(16, InAppUpdateManager::class, "Skip in-app updates")

            val callback = (listener as MainActivityCallback).activity
            callback.logger.log(14, MainActivity::class, "no in-app updates available")
            // With no update to apply, the state listener is reset and registered, as
            // UpdateInfoFailureListener also does.
            callback.uesStateListener.activated = false
            callback.uesControl.registerStateListener(callback.uesStateListener)
            // The up-to-date toast appears only when the check was started from the notification.
            if (isCalledFromNotification) {
                Toast.makeText(
                    manager.context,
                    StringIds.toast_in_app_updates_app_is_up_to_date,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
