/*
 * Handles the results of several launchers on EulaActivity through one class, with kind choosing
 * the branch. Kinds 0, 1 and 2 cast the result to ActivityResult, and any other kind casts it to
 * Boolean. A kind paired with the wrong result type therefore throws ClassCastException. The
 * branches cover a picked environment, an accepted result that moves on to OverviewActivity, a
 * Google Play services recheck and a granted-or-denied answer. Each branch calls back into
 * EulaActivity's own members, such as configureUes, showProgressDialog or logger.
 */
package com.garrobex.protect.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.component.StringIds
import com.garrobex.protect.ui.viewmodel.ConfigurationViewModel
import com.garrobex.ues.control.model.ConfigurationOption
import com.garrobex.ues.control.model.EnvironmentType

class EulaActivityResultCallback(val activity: EulaActivity, val kind: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val eidActivityResult = result as ActivityResult
                with(activity) {
                    // state is reset to 0 on every result, including a cancelled one, before the
                    // result code is checked.
                    state = 0
                    if (eidActivityResult.resultCode == Activity.RESULT_OK) {
                        eidActivityResult.data?.let {
                            // Nothing happens unless the result is RESULT_OK and carries this
                            // extra.
                            val env = it.getStringExtra("deployment.environment.type")
                            env?.let {
                                Toast.makeText(this, getString(StringIds.eid_selected_toast, it), Toast.LENGTH_LONG)
                                    .show()
                                logger.log(
                                    16,
                                    EulaActivity::class, "EID url set for ${it} environment"
                                )
                                with(viewModel.value as ConfigurationViewModel) {
                                    // valueOf throws IllegalArgumentException if the extra does
                                    // not match an EnvironmentType constant name, so configureUes
                                    // is skipped.
                                    configurationOption = ConfigurationOption.get(EnvironmentType.valueOf(it))
                                }
                                configureUes()
                            }
                        }
                    }
                }
            }
            1 -> {
                val licenseEulaResult = result as ActivityResult
                activity.apply {
                    if (licenseEulaResult.resultCode == Activity.RESULT_OK) {
                        // Ends this screen before starting OverviewActivity, so EulaActivity is
                        // not left on the back stack.
                        moveTaskToBack(true)
                        finish()
                        startActivity(Intent(this, OverviewActivity::class.java))
                    }
                }
            }
            2 -> {
                val gmsPlayServicesResult = result as ActivityResult
                with(activity) {
                    // The result itself is ignored; the services check runs again, and setup goes
                    // on only if it now passes.
                    if (checkGooglePlayServices(false)) {
                        showProgressDialog()
                        configureUes()
                    }
                }
            }
            else -> {
                // This result is a Boolean, not an ActivityResult, and it only produces a log line
                // either way.
                val isGranted = result as Boolean
                with(activity) {
                    if (isGranted) {
                        logger.log(16, EulaActivity::class, "Notification permission is granted")
                    } else {
                        logger.log(16, EulaActivity::class, "Notification permission is denied")
                    }
                }
            }
        }
    }
}
