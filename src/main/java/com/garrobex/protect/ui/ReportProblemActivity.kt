/*
 * Screen for reporting a problem. onCreate wires the toolbar navigation and the status text to
 * ReportProblemClickListener cases 0 and 1, and observes the DialogViewModel dialog state. It also
 * reads the authentication flag from the starting intent and shows the user field only when the
 * control is not activated. The progress dialog is held in a field so that dismissDialog can close
 * it, including on destroy.
 */
package com.garrobex.protect.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.component.HiltBaseActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityReportProblemBinding
import com.garrobex.protect.ui.viewmodel.DialogViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class ReportProblemActivity : HiltBaseActivity(8) {

    @Inject
    lateinit var uesControl: UESControl
    lateinit var binding: ActivityReportProblemBinding
    @JvmField
    val viewModel = viewModels<DialogViewModel>()

    var progressDialog: AlertDialog? = null
    val logger = Logger.getInstance()
    var isAuthenticated: Boolean = false

    /**
     * A dialog that exists but is not showing is neither dismissed nor dropped.
     */
    fun dismissDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportProblemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The toolbar's back arrow closes the screen; send checks the e-mail and uploads the logs.
        binding.toolbar.setNavigationOnClickListener(ReportProblemClickListener(this, 0))
        binding.statusText.setOnClickListener(ReportProblemClickListener(this, 1))

        // The upload's progress, failure and success come back as dialog states.
        val dialogChanged = ReportProblemDialogRef(this)
        viewModel.value.dialog.observe(this) { dialogChanged(it) }
        // Defaults to false when the extra is absent.
        isAuthenticated = intent.getBooleanExtra("isAuthenticated", false)
        if (!uesControl.isActivated()) {
            // When activated, the field keeps whatever visibility the layout gives it.
            findViewById<TextInputLayout>(R.id.reportProblem_user_Layout)!!.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        dismissDialog()
        super.onDestroy()
    }

    companion object {
        const val classFlags = 0
        const val DEFAULT_VALUE = 0
    }
}
