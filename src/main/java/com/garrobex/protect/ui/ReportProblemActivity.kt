package com.garrobex.protect.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityReportProblemBinding
import com.garrobex.protect.ui.viewmodel.ReportViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReportProblemActivity : AppCompatActivity() {

    @Inject
    lateinit var uesControl: UESControl
    private lateinit var binding: ActivityReportProblemBinding
    private val viewModel: ReportViewModel by viewModels()

    private var progressDialog: AlertDialog? = null
    private val logger = Logger.getInstance()
    private var isAuthenticated: Boolean = false

    /**
     * Clears the reference after dismissing so a stale dialog is never dismissed twice.
     */
    private fun dismissDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportProblemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.reportProblemToolbar)
        binding.reportProblemToolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The dialog is not cancelable, so it blocks the screen until a result arrives and
        // dismisses it.
        binding.reportProblemSend.setOnClickListener {
            progressDialog = AlertDialog.Builder(this, R.style.DefaultDialogTheme)
                .setView(R.layout.dialog_progress)
                .setCancelable(false)
                .setTitle(R.string.please_wait).show()
            viewModel.sendReport(
                isAuthenticated,
                if (!uesControl.isActivated()) {
                    binding.reportProblemUser.text.toString()
                } else {
                    ""
                },
                binding.reportProblemComments.text.toString()
            )
        }

        viewModel.result.observe(this) { result ->
            result.let {
                dismissDialog()
                // Only code 200 closes the screen. Any other code leaves it open with the comments
                // intact so the user can retry.
                if (result.code == 200) {
                    Toast.makeText(
                        this@ReportProblemActivity,
                        getString(R.string.problem_report_success_message),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    finish()
                } else {
                    // Falls back to the generic failure text when the description is null or
                    // empty.
                    val errorMessage =
                        if (TextUtils.isEmpty(result?.result?.description)) {
                            getString(R.string.problem_report_failure_message)
                        } else {
                            result.result?.description
                        }
                    Toast.makeText(
                        this@ReportProblemActivity,
                        errorMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
        // Defaults to false when the launching intent does not carry the extra.
        isAuthenticated = intent.getBooleanExtra("isAuthenticated", false)
        if (!uesControl.isActivated()) {
            findViewById<TextInputLayout>(R.id.reportProblem_user_Layout).visibility = View.VISIBLE
        }
    }
}
