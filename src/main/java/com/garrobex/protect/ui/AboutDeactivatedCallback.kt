/*
 * Reacts to the deactivation result: true closes the dialog and restarts at EulaActivity, while
 * false does nothing.
 */
package com.garrobex.protect.ui

import android.content.Intent

class AboutDeactivatedCallback(private val activity: AboutActivity) : (Boolean) -> Unit {

    override fun invoke(deactivated: Boolean) {
        if (deactivated) {
            activity.apply {
                hideDialog()
                finishAffinity()
                Intent(this, EulaActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK clears the existing task first, so Back
                    // cannot return to the About screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(this)
                }
                finish()
            }
        }
    }
}
