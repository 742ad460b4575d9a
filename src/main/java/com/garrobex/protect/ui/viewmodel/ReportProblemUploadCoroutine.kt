/*
 * Logs that a problem report was requested, then uploads the log with the authentication flag,
 * comments and user. The outcome goes to LogUploadResultHandler.
 */
package com.garrobex.protect.ui.viewmodel

class ReportProblemUploadCoroutine(
    private val viewModel: DialogViewModel,
    private val authenticated: Boolean,
    private val comments: String,
    private val user: String
) {
    fun execute() {
        viewModel.logger.log(14, DialogViewModel::class, "Report a problem pressed")
        viewModel.logUploader.uploadLog(authenticated, comments, user, LogUploadResultHandler(viewModel))
    }
}
