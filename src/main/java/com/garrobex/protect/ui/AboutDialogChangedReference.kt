/*
 * Turns each DialogData state into the matching dialog on AboutActivity: a deactivation prompt, an
 * indeterminate progress dialog, an error notice or a completion notice. Every branch calls
 * hideDialog before building anything and stores the new dialog in the activity's dialog field, so
 * the activity holds one dialog at a time. All the dialogs are non-cancelable, so they go away
 * only when a button runs its click action or a later state arrives. The prompt's confirm button
 * leads to AboutDeactivateClickAction, which sets DEACTIVATION and so brings up the progress
 * branch here.
 */
package com.garrobex.protect.ui

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.component.ColorResources
import app.component.IdResources
import app.component.LayoutResources
import app.component.StringIds
import app.component.StyleResources
import com.garrobex.protect.databinding.DialogAskActionBinding
import com.garrobex.protect.ui.viewmodel.ActionType
import com.garrobex.protect.ui.viewmodel.DialogData
import androidx.viewbinding.ViewBindings as ViewLookup

class AboutDialogChangedReference(private val receiver: AboutActivity) : (DialogData?) -> Unit {

    override fun invoke(dialogData: DialogData?) {
        when (dialogData?.dialogType) {
            // Confirmation prompt: the positive button starts deactivation and the negative button
            // cancels.
            ActionType.ASK_DEACTIVATION -> {
                with(receiver) {
                    hideDialog()
                    val askActionBinding = DialogAskActionBinding.inflate(layoutInflater)
                    setupButton(askActionBinding.positiveButton, StringIds.label_deactivate, ColorResources.deactivate,
                        AboutDeactivateClickAction(this))
                    setupButton(askActionBinding.negativeButton, StringIds.cancel, ColorResources.colorAccent,
                        AboutCancelClickAction(this))
                    askActionBinding.messageText.setText(StringIds.ask_deactivation_message)
                    askActionBinding.titleText.setText(StringIds.ask_deactivation_title)
                    // setCancelable(false) stops Back or an outside tap from dismissing the prompt
                    // without a choice.
                    dialog = AlertDialog.Builder(this)
                        .setView(askActionBinding.root).setCancelable(false).show()
                }
            }
            // Progress dialog shown while deactivation runs; it has no buttons and closes only
            // when the next state or hideDialog replaces it.
            ActionType.DEACTIVATION -> {
                with(receiver) {
                    hideDialog()
                    val title = getString(StringIds.label_deactivate)
                    val message = getString(StringIds.label_deactivate_message)
                    // A null parent inflates the layout detached, because the AlertDialog becomes
                    // its container.
                    val view = layoutInflater.inflate(LayoutResources.dialog_progress, null, false)
                    // Binds the progress dialog's views by hand and fails like a generated binding when one is missing
                    var missingId = IdResources.progressBarProgressDialog
                    // missingId always holds the id of the lookup being tried, so after a failed
                    // lookup it names the view that was not found.
                    val progressBar = ViewLookup.findChildViewById(view, missingId) as ProgressBar?
                    if (progressBar != null) {
                        missingId = IdResources.tvTextProgressDialog
                        val messageText = ViewLookup.findChildViewById(view, missingId) as TextView?
                        if (messageText != null) {
                            missingId = IdResources.tvTitleProgressDialog
                            val titleText = ViewLookup.findChildViewById(view, missingId) as TextView?
                            if (titleText != null) {
                                // The cast assumes the layout root is a ConstraintLayout and
                                // throws ClassCastException otherwise.
                                val layout = view as ConstraintLayout
                                messageText.text = message
                                titleText.text = title
                                progressBar.isIndeterminate = true
                                // Only this dialog uses DefaultDialogTheme, while the other
                                // branches use the activity's default dialog theme.
                                dialog = AlertDialog.Builder(this, StyleResources.DefaultDialogTheme).setView(layout)
                                    .setCancelable(false).show()
                                // Returning here means the throw below is reached only when one of
                                // the three lookups returned null.
                                return
                            }
                        }
                    }
                    // For example, if the message text view is missing, missingId is
                    // tvTextProgressDialog and its resource name goes into the exception message.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            // Error notice reuses the prompt layout with one button, labelled cancel, that resets
            // the state to NONE.
            ActionType.DEACTIVATION_ERROR -> {
                with(receiver) {
                    hideDialog()
                    val errorActionBinding = DialogAskActionBinding.inflate(layoutInflater)
                    setupButton(errorActionBinding.positiveButton, StringIds.cancel, ColorResources.colorAccent,
                        AboutDismissClickAction(this))
                    errorActionBinding.messageText.setText(StringIds.deactivate_error_message)
                    errorActionBinding.titleText.setText(StringIds.label_deactivate)
                    dialog = AlertDialog.Builder(this).setView(errorActionBinding.root)
                        .setCancelable(false).show()
                }
            }
            // Completion notice: its OK button, on the negative slot, finishes the screens and
            // restarts at EulaActivity.
            ActionType.DEACTIVATION_COMPLETE -> {
                with(receiver) {
                    hideDialog()
                    val completeActionBinding = DialogAskActionBinding.inflate(layoutInflater)
                    setupButton(completeActionBinding.negativeButton, StringIds.ok, ColorResources.colorAccent,
                        AboutFinishClickAction(this))
                    completeActionBinding.messageText.setText(StringIds.deactivation_complete_text)
                    completeActionBinding.titleText.setText(StringIds.deactivation_complete_title)
                    dialog = AlertDialog.Builder(this).setView(completeActionBinding.root)
                        .setCancelable(false).show()
                }
            }
            // Both NONE and the else branch, which also covers a null dialogData, only hide the
            // current dialog.
            ActionType.NONE -> receiver.hideDialog()
            else -> receiver.hideDialog()
        }
    }
}
