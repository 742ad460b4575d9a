/*
 * Builds the screen where the user picks an activation method. onCreate inflates the layout,
 * checks every required view by id and keeps the tappable ones in a binding. It then hands each
 * tappable view to ActivationOptionsClickListener with its own index. startActivation launches
 * ActivationActivity through a launcher that onCreate registers, and a RESULT_OK from it closes
 * this screen with RESULT_OK. The launcher is a lateinit set in onCreate, so startActivation or
 * onDestroy running before onCreate throws UninitializedPropertyAccessException.
 */
package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as d_2
import androidx.viewbinding.ViewBindings as ViewLookup
import app.component.HiltBaseActivity
import app.component.IdResources
import app.component.LayoutResources
import com.garrobex.protect.databinding.ActivityActivationOptionsBinding
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.button.MaterialButton

/**
 * Activity that lets the user choose between activation methods
 */
class ActivationOptionsActivity : HiltBaseActivity(3) {
    /**
     * A shared Logger instance taken from Logger.getInstance rather than created here.
     */
    private val logger: Logger = Logger.getInstance()

    /**
     * Assigned only when every required view is found. It holds just the views that get listeners,
     * not the ones checked only for existence.
     */
    private lateinit var binding: ActivityActivationOptionsBinding
    /**
     * Public and set in onCreate. Its callback closes this screen on success, and onDestroy
     * unregisters it.
     */
    lateinit var activationActivityResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //setup view binder
        val bindingView: View =
            layoutInflater.inflate(LayoutResources.activity_activation_options, null, false)

        //look up the required views, keeping the id of the one being checked for the error message
        var missingId = IdResources.activation_credentials_description
        // missingId is updated before each lookup, so when a lookup returns null the block yields
        // null and the exception names that view. For example, if scanQRCode is absent, missingId
        // still holds its id when the throw runs. Views compared with == null only have to exist.
        binding = run bind@{
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            missingId = IdResources.bb_logo
            if ((ViewLookup.findChildViewById(bindingView, missingId) as ImageView?) == null) return@bind null
            missingId = IdResources.enterCredentials
            val enterCredentials =
                ViewLookup.findChildViewById(bindingView, missingId) as TextView? ?: return@bind null
            missingId = IdResources.enter_credentials_button
            val enterCredentialsButton =
                ViewLookup.findChildViewById(bindingView, missingId) as ImageButton? ?: return@bind null
            missingId = IdResources.no_qr_code
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            missingId = IdResources.reportProblem
            val reportProblem =
                ViewLookup.findChildViewById(bindingView, missingId) as TextView? ?: return@bind null
            missingId = IdResources.scanQRCode
            val scanQRCode =
                ViewLookup.findChildViewById(bindingView, missingId) as MaterialButton? ?: return@bind null
            missingId = IdResources.signIn
            val signIn =
                ViewLookup.findChildViewById(bindingView, missingId) as TextView? ?: return@bind null
            missingId = IdResources.sign_in_button
            val signInButton =
                ViewLookup.findChildViewById(bindingView, missingId) as ImageButton? ?: return@bind null
            missingId = IdResources.title_text
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            // The root is cast to ScrollView, so the layout's top-level view must be one or a
            // ClassCastException follows.
            ActivityActivationOptionsBinding(
                bindingView as ScrollView,
                enterCredentials,
                enterCredentialsButton,
                reportProblem,
                scanQRCode,
                signIn,
                signInButton
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + bindingView.resources.getResourceName(missingId)
        )
        // The inflated view itself is set as content, so the binding refers to the views actually
        // on screen.
        setContentView(bindingView)

        //data from ActivationActivity: only a successful result closes this screen; a cancel leaves
        //the user here to pick another option
        activationActivityResult =
            registerForActivityResult(d_2()) {
                if (it.resultCode == RESULT_OK) {
                    // setResult comes before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                }
            }

        //UI listeners: report problem, sign in (text and button), enter credentials (text and
        //button), scan QR code
        binding.reportProblem.setOnClickListener(ActivationOptionsClickListener(this, 0))
        // Each view gets a distinct index, 0 through 5, passed to the listener together with this
        // activity.
        binding.signIn.setOnClickListener(ActivationOptionsClickListener(this, 1))
        binding.signInButton.setOnClickListener(ActivationOptionsClickListener(this, 2))
        binding.enterCredentials.setOnClickListener(ActivationOptionsClickListener(this, 3))
        binding.enterCredentialsButton.setOnClickListener(ActivationOptionsClickListener(this, 4))
        binding.scanQRCode.setOnClickListener(ActivationOptionsClickListener(this, 5))

        logger.log(14, ActivationActivity::class, "started activation credentials activity")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the launcher from delivering results to this destroyed activity.
        activationActivityResult.unregister()
    }

    /**
     * Builds an explicit intent for ActivationActivity with the extra "type" set to
     * "corporation.credential" and launches it. The result goes to the callback registered in
     * onCreate, so this must run after onCreate.
     */
    fun startActivation() {
        val intent = Intent(this, ActivationActivity::class.java)
        intent.putExtra("type", "corporation.credential")
        activationActivityResult.launch(intent)
    }

    companion object {
        const val resultCode = 0
        const val classFlags = 0
    }
}
