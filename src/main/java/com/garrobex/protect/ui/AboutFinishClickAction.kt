/*
 * Closes the completion dialog, finishes the affinity's activities and starts EulaActivity in a
 * cleared new task, the same steps AboutDeactivatedCallback takes on success.
 */
package com.garrobex.protect.ui

import android.content.Intent
import android.view.View

class AboutFinishClickAction(private val activity: AboutActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.hideDialog()
        activity.finishAffinity()
        Intent(activity, EulaActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(this)
        }
        activity.finish()
    }
}
