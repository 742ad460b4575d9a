/*
 * Turns a log upload result into a dialog state. Success closes the dialog and the activity, and
 * failure shows the log upload error dialog.
 */
package com.garrobex.protect.ui.viewmodel

internal class LogUploadResultHandler(private val viewModel: DialogViewModel) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        if(success) {
            viewModel.dialog.postValue(DialogTypeData(ActivationState.CLOSE_DIALOG_AND_ACTIVITY))
        } else {
            viewModel.dialog.postValue(DialogTypeData(ActivationState.LOG_UPLOAD_ERROR))
        }
    }
}
