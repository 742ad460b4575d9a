/*
 * Reacts to dialog-state updates on the report-problem screen by dismissing the current dialog and
 * then acting on the new state. LOG_UPLOAD shows a progress dialog that cannot be cancelled.
 * CLOSE_DIALOG_AND_ACTIVITY finishes the activity. LOG_UPLOAD_ERROR shows an error alert. Both
 * dialogs are stored in the activity's progressDialog field. The alert's OK button posts
 * CLOSE_DIALOG_AND_ACTIVITY to the view model's dialog data, which leads back here to close the
 * screen.
 */
package com.garrobex.protect.ui

import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.protect.R
import com.garrobex.protect.ui.viewmodel.ActivationState
import com.garrobex.protect.ui.viewmodel.DialogTypeData

internal class ReportProblemDialogRef(private val receiver: ReportProblemActivity):
    (DialogTypeData?) -> Unit {
    override fun invoke(dialogData: DialogTypeData?) {
        // A null dialogData, or a type other than the four listed, maps to null. It then falls to
        // the last branch, which returns after the dismissal.
        val dialogType = when (dialogData?.dialogType) {
            ActivationState.LOG_UPLOAD -> ActivationState.LOG_UPLOAD
            ActivationState.CLOSE_DIALOG_AND_ACTIVITY -> ActivationState.CLOSE_DIALOG_AND_ACTIVITY
            ActivationState.LOG_UPLOAD_ERROR -> ActivationState.LOG_UPLOAD_ERROR
            ActivationState.NONE -> ActivationState.NONE
            else -> null
        }
        receiver.dismissDialog()
        when (dialogType) {
            ActivationState.LOG_UPLOAD -> {
                val alreadyShowingProgressDialog =
                    receiver.progressDialog?.isShowing == true
                // A new progress dialog is built only when the one held in progressDialog is null
                // or not showing.
                if (!alreadyShowingProgressDialog) {
                    val dialogBuilder = LayoutInflater
                        .from(receiver)
                        .inflate(R.layout.dialog_progress, null, false)
                    dialogBuilder.findViewById<ProgressBar>(R.id.progressBarProgressDialog)!!.isIndeterminate =
                        true
                    dialogBuilder.findViewById<TextView>(R.id.tvTextProgressDialog)!!
                        .setText(R.string.report_problem_dialog_text)
                    dialogBuilder.findViewById<TextView>(R.id.tvTitleProgressDialog)!!
                        .setText(R.string.report_problem_dialog_title)
                    val builder = AlertDialog.Builder(receiver, R.style.DefaultDialogTheme)
                    builder.setView(dialogBuilder)
                    builder.setCancelable(false)
                    receiver.progressDialog = builder.show()
                }
            }

            ActivationState.CLOSE_DIALOG_AND_ACTIVITY -> receiver.finish()

            ActivationState.LOG_UPLOAD_ERROR -> {
                val builder = AlertDialog.Builder(receiver)
                builder.setTitle(R.string.report_problem_dialog_title)
                builder.setMessage(R.string.report_problem_dialog_error_text)
                // OK closes the dialog and the screen.
                builder.setPositiveButton(R.string.ok) { _, _ ->
                    receiver.viewModel.value.dialog.postValue(DialogTypeData(ActivationState.CLOSE_DIALOG_AND_ACTIVITY))
                }
                // Because the alert cannot be cancelled, back presses and outside touches are
                // ignored, and the only way out is OK.
                builder.setCancelable(false)
                receiver.progressDialog = builder.show()
            }

            else -> return
        }
    }
}
