/*
 * Handles two buttons on ReportProblemActivity, with kind choosing the behavior: kind 0 closes the
 * screen, and any other kind submits the report. A submission without an email is refused only
 * when the device is not activated. Otherwise it sets the dialog state to LOG_UPLOAD and uploads
 * the logs in the background with the comments and email from the form.
 */
package com.garrobex.protect.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.component.StringIds
import com.garrobex.protect.ui.viewmodel.DialogTypeData
import com.garrobex.protect.ui.viewmodel.ActivationState
import com.garrobex.protect.ui.viewmodel.DialogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportProblemClickListener(val activity: ReportProblemActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.apply {
                    val email = binding.emailInput.text.toString()
                    // isBlank also rejects whitespace-only input such as "  ", while an activated
                    // device may submit with an empty email.
                    if (!uesControl.isActivated && email.isBlank()) {
                        logger.log(
                            16,
                            ReportProblemActivity::class,
                            "Provided invalid email when uploading logs"
                        )
                        // Clears any shown dialog before the error alert replaces it in
                        // progressDialog.
                        dismissDialog()
                        progressDialog = AlertDialog.Builder(this).setTitle(
                            StringIds.report_problem_dialog_title
                        ).setMessage(
                            StringIds.report_problem_dialog_error_invalid_email_text
                        ).setPositiveButton(
                            StringIds.ok, DialogDismissListener(1)
                        ).setCancelable(false).show()
                    } else {
                        val comments = binding.descriptionInput.text.toString()
                        logger.log(
                            16,
                            ReportProblemActivity::class,
                            String.format("Calling upload logs with comments: %s", comments)
                        )
                        with(viewModel.value as DialogViewModel) {
                            // The label reads the activity's isAuthenticated instead of the view
                            // model's, because this is the view model inside with; the value is
                            // captured before the coroutine starts.
                            val authenticated = this@apply.isAuthenticated
                            // Set on the main thread before the upload begins, so the
                            // upload-in-progress state is in place first.
                            dialog.value = DialogTypeData(ActivationState.LOG_UPLOAD)
                            // Dispatchers.IO keeps the upload off the main thread, and
                            // viewModelScope cancels it if the view model is cleared.
                            viewModelScope.launch(Dispatchers.IO) {
                                uploadLogs(authenticated, comments, email)
                            }
                        }
                    }
                }
            }
        }
    }
}
