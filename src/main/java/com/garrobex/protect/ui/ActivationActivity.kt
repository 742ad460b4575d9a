package com.garrobex.protect.ui

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.component.HiltBaseActivity
import app.component.StringIds
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityActivationBinding
import com.garrobex.protect.ui.viewmodel.ActivationViewModel
import com.garrobex.protect.ui.viewmodel.NotifyCompletionRefSecond
import com.garrobex.protect.ui.viewmodel.NotifyCompletionRefThird
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.ActivationCredential
import com.garrobex.ues.control.model.ActivationStatus
import javax.inject.Inject

/**
 * Handle the device activation, based on the activation type passed with the intent:
 * corporation credentials, a QR code, activation credentials (domain, user name and passcode)
 * or the default activation.
 */
class ActivationActivity : HiltBaseActivity(2) {

    companion object {
        const val requestCode = 0
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun postStatus(activity: ActivationActivity, status: ActivationStatus) {
            // Status callbacks can arrive off the main thread, and refreshState finishes the
            // activity and shows dialogs, so it is posted to the UI thread.
            activity.runOnUiThread { activity.refreshState(status) }
        }

        @JvmStatic
        fun handleActivationStatus(activity: ActivationActivity, status: ActivationStatus) {
            postStatus(activity, status)
        }
    }

    @Inject
    lateinit var uesControl: UESControl
    /**
     * The view model outlives activity recreation, so activationStarted and the pending request
     * carry across a rotation.
     */
    val viewModel: ActivationViewModel by viewModels()
    val logger = Logger.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityActivationBinding.inflate(layoutInflater).root)

        // A missing or unrecognised type falls through to the default activation.
        val type = intent.getStringExtra("type")
        viewModel.uesControl = uesControl
        /*
         * Handle intent based on the activation type and type of provided activation data.
         */
        when (type) {
            "corporation.credential" -> {
                viewModel.activate(ActivationStatusRefFirst(this))
            }
            "qr.code" -> {
                /*
                 * QR code based activation.
                 */
                val qrCode = intent.getStringExtra("qr.code.value") as String
                // The callback is reset on every onCreate, so a status reported after the activity
                // is recreated reaches the current instance.
                synchronized(viewModel) {
                    viewModel.callback = ActivationStatusRefSecond(this)
                }
                /*
                 * Request activation to happen only once.
                 */
                val done = viewModel.activationStarted
                // activationStarted stays true for the view model's lifetime, so a recreated
                // activity does not send a second activation request.
                if (!done.get()) {
                    done.set(true)
                    viewModel.uesControl.activate(qrCode, NotifyCompletionRefSecond(viewModel))
                }
            }
            "activation.credential" -> {
                /*
                 * Activation credentials.
                 */
                val tenantId = intent.getStringExtra("custom.domain") as String
                // Each extra is required: the as String cast throws when it is absent.
                val username = intent.getStringExtra("username") as String
                val password = intent.getStringExtra("passcode") as String
                val credential = ActivationCredential(tenantId, username, password)
                synchronized(viewModel) {
                    viewModel.callback = ActivationStatusRefThird(this)
                }
                /*
                 * Request activation to happen only once.
                 */
                val done = viewModel.activationStarted
                if (!done.get()) {
                    done.set(true)
                    viewModel.uesControl.activate(credential, NotifyCompletionRefThird(viewModel))
                }
            }
            else -> {
                /*
                 * Default activation.
                 */
                viewModel.activate(ActivationStatusRefFourth(this))
            }
        }
        logger.log(14, ActivationActivity::class, "started activation activity")
    }

    /**
     * Handle the activation status reported by the view model.
     */
    private fun refreshState(status: ActivationStatus) {
        // switchMap maps the enum ordinal to a branch number; 1 is success and finishes with
        // RESULT_OK, which the options and EULA screens pass on up to the overview.
        val switchMap = ActivationStatusSwitchMap.`$SwitchMap$com$blackberry$ues$control$model$ActivationStatus`
        when (switchMap[status.ordinal]) {
            1 -> {
                setResult(RESULT_OK)
                // Finishing the activity keeps Back from returning to activation after it succeeds.
                finish()
                logger.log(14, ActivationActivity::class, "activation succeeded")
            }
            else -> {
                // 2 cancels without a dialog, 3 and 4 show specific errors, and any other value
                // shows the generic failure.
                when (switchMap[status.ordinal]) {
                    2 -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    3 -> showErrorDialog(StringIds.eid_activation_no_browser)
                    4 -> showErrorDialog(StringIds.eid_activation_invalid_server_configuration)
                    else -> showErrorDialog(StringIds.eid_activation_failed)
                }
                logger.log(13, ActivationActivity::class, "activation failed with $status")
            }
        }
    }

    /**
     * Show error dialog to the user.
     */
    fun showErrorDialog(content: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error)
        builder.setMessage(content)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            setResult(RESULT_CANCELED)
            finish()
        }
        // The dialog cannot be cancelled, so OK is the only way out, and it also finishes the
        // activity.
        builder.setCancelable(false)
        // The positive button exists only once the dialog is shown, which is why it is coloured
        // after show().
        builder.show().getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                getColor(R.color.colorAccent)
        )
    }
}
