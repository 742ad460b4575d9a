/*
 * Packs one of several UI actions into a Runnable so it can be posted and run later: the integer
 * kind picks the action, target is the object it acts on, and enabled is the one flag each action
 * reads. run() switches on kind and casts target to the type that branch expects, so kind and
 * target must match or the cast throws ClassCastException. Any kind outside the named constants
 * falls through to the notification permission request.
 */
package com.garrobex.big.bigservice.activities

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.h0_2
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garrobex.protect.ui.EulaActivity
import com.garrobex.ues.mtd.pillar.ui.DeviceHealthWidget
import permission.CorePermissionRequester
import session.CancelTimer
import session.SessionController

class ActionRunnable(kind: Int, target: Any, enabled: Boolean) : Runnable {
    val kind: Int
    val target: Any
    val enabled: Boolean

    init {
        this.kind = kind
        this.target = target
        this.enabled = enabled
    }

    /**
     * Stores the same three fields in a different argument order, with the target typed as a
     * KeyEvent.Callback.
     */
    constructor(enabled: Boolean, target: KeyEvent.Callback, kind: Int) : this(kind, target, enabled) { }

    public override fun run() {
        when (kind) {
            KIND_NOTIFY -> ReportProgressCallback.updateReportState(target as ReportAProblemActivity, enabled)
            KIND_CONFIGURE -> {
                val activity: EulaActivity = target as EulaActivity
                if (enabled) {
                    activity.logger.log(14, EulaActivity::class, "Configuration is completed.")
                } else {
                    activity.logger.log(12, EulaActivity::class, "Failed to configure ues.")
                }
                activity.binding.acceptButton.setEnabled(enabled)
                // Only a dialog that is showing is cancelled and dropped; one that exists but is
                // hidden stays in place.
                if (activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.cancel()
                    activity.progressDialog = null
                }
            }
            KIND_SHOW_STATE -> DeviceHealthWidget.postRegistrationStateChanged(enabled, target as DeviceHealthWidget?)
            KIND_FOCUS -> {
                val view: View = target as View
                // Set only when the insets controller takes the request. Otherwise the
                // InputMethodManager path below runs, and it also runs whenever enabled is false.
                var success: Boolean = false

                if (enabled) {
                    val controller = ViewCompat.getWindowInsetsController(view)
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime())
                        success = true
                    }
                }

                if (!success) {
                    // The non-null assertion throws if the context has no InputMethodManager
                    // service.
                    val inputMethodManager: InputMethodManager =
                        ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            KIND_LOAD_URL -> (target as SessionController).delegate.loadUrl(enabled)
            KIND_CANCEL_TIMER -> {
                val callback: CancelTimer = (target as h0_2).b as CancelTimer
                callback.enabled = enabled
                if (callback.running) {
                    // Clears every pending callback and message on that handler. It then re-arms
                    // cancelRunnable after 300000 ms, which is five minutes, only when enabled.
                    // Nothing is cleared or scheduled while the timer is not running.
                    callback.handler.removeCallbacksAndMessages(null)
                    if (callback.enabled) {
                        callback.handler.postDelayed(callback.cancelRunnable, 300000L)
                    }
                }
            }
            else -> (target as CorePermissionRequester).delegate.requestCoreNotificationPermission(enabled)
        }
    }

    companion object {
        val KIND_NOTIFY: Int = 0
        val KIND_CONFIGURE: Int = 1
        val KIND_SHOW_STATE: Int = 2
        val KIND_FOCUS: Int = 3
        val KIND_LOAD_URL: Int = 4
        val KIND_CANCEL_TIMER: Int = 5
    }
}
