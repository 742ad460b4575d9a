/*
 * Collects a username, password and custom domain during activation. onCreate inflates and checks
 * the layout and uses the back toolbar as the action bar. It registers a launcher for
 * ActivationActivity results. It attaches CredentialsTextWatcher to the three inputs and
 * CredentialsClickListener to the continue button and the toolbar's navigation icon. Whatever
 * result comes back, this screen finishes and reports RESULT_OK or RESULT_CANCELED to its caller.
 * The launcher is set in onCreate and unregistered in onDestroy, so both lateinit fields must be
 * used only after onCreate.
 */
package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as d_2
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings as ViewLookup
import app.component.DrawableResources
import app.component.HiltBaseActivity
import app.component.IdResources
import app.component.LayoutResources
import com.garrobex.protect.databinding.ActivityEnterCredentialsBinding
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Activity for entering server/credentials during the activation process
 */
class EnterCredentialsActivity : HiltBaseActivity (5){
    /**
     * A shared Logger instance taken from Logger.getInstance.
     */
    private val logger: Logger = Logger.getInstance()
    /**
     * Public and assigned in onCreate. Its callback always finishes this activity.
     */
    lateinit var activationActivityResult: ActivityResultLauncher<Intent>
    /**
     * Assigned only when every required view is found, and public like the launcher.
     */
    lateinit var binding: ActivityEnterCredentialsBinding

    /**
     * Shown beside a field's warning; a failure to load it yields null instead of propagating.
     */
    @JvmField
    val errorIcon = lazy {
        // The value is computed on the first errorIcon.value access and then cached, including a
        // null, so a failed load is never retried.
        runCatching { ResourcesCompat.getDrawable(resources, DrawableResources.ic_exclamation_24, null) }.getOrNull()
    }
    /**
     * Holds a null username, a null password and the domain "protect.example". Being lazy, the
     * bundle is built on first read and reused after that.
     */
    private val lazyCredentials = lazy { CredentialBundle(
        username = null,
        password = null,
        domain = "protect.example",
    )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //setup view binder
        val bindingView: View =
            layoutInflater.inflate(LayoutResources.activity_enter_credentials, null, false)

        //look up the required views, keeping the id of the one being checked for the error message
        var missingId = IdResources.custom_domain
        // missingId is updated before each lookup so the exception names the absent view. The
        // LinearLayout containers and the two title texts only have to exist.
        binding = run bind@{
            if ((ViewLookup.findChildViewById(bindingView, missingId) as LinearLayout?) == null) return@bind null
            missingId = IdResources.custom_domain_hint
            val customDomainHint =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputLayout? ?: return@bind null
            missingId = IdResources.custom_domain_input
            val customDomainInput =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputEditText? ?: return@bind null
            missingId = IdResources.enter_credentials
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            missingId = IdResources.enter_credentials_subtitle
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            missingId = IdResources.goback_toolbar
            val gobackToolbar =
                ViewLookup.findChildViewById(bindingView, missingId) as MaterialToolbar? ?: return@bind null
            missingId = IdResources.onContinue
            val onContinue =
                ViewLookup.findChildViewById(bindingView, missingId) as MaterialButton? ?: return@bind null
            missingId = IdResources.passcode
            if ((ViewLookup.findChildViewById(bindingView, missingId) as LinearLayout?) == null) return@bind null
            missingId = IdResources.passcode_input
            val passcodeInput =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputEditText? ?: return@bind null
            missingId = IdResources.password_hint
            val passwordHint =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputLayout? ?: return@bind null
            missingId = IdResources.user_name_hint
            val userNameHint =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputLayout? ?: return@bind null
            missingId = IdResources.username
            if ((ViewLookup.findChildViewById(bindingView, missingId) as LinearLayout?) == null) return@bind null
            missingId = IdResources.username_input
            val usernameInput =
                ViewLookup.findChildViewById(bindingView, missingId) as TextInputEditText? ?: return@bind null
            // The root is cast to ScrollView. The arguments follow the binding constructor's
            // parameter order, so reordering them would put views in the wrong fields.
            ActivityEnterCredentialsBinding(
                bindingView as ScrollView,
                customDomainHint,
                customDomainInput,
                gobackToolbar,
                onContinue,
                passcodeInput,
                passwordHint,
                userNameHint,
                usernameInput
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + bindingView.resources.getResourceName(missingId)
        )
        // The same inflated view is set as content so the binding refers to on-screen views.
        setContentView(bindingView)
        //toolbar as action bar
        setSupportActionBar(binding.gobackToolbar)

        //data from ActivationActivity
        // Any code other than OK, custom codes included, is reported upward as cancelled.
        activationActivityResult =
            registerForActivityResult(d_2()) {
                setResult(if (it.resultCode == RESULT_OK) RESULT_OK else RESULT_CANCELED)
                // finish runs for every result, so returning from ActivationActivity always closes
                // this screen as well.
                finish()
            }

        //input listeners
        binding.userNameInput.addTextChangedListener(CredentialsTextWatcher(this, 1))
        // Watcher indices are 1 for the username input above, 0 for the domain and 2 for the
        // password. Each watcher also receives this activity.
        binding.customDomainInput.addTextChangedListener(CredentialsTextWatcher(this, 0))
        binding.passwordInput.addTextChangedListener(CredentialsTextWatcher(this, 2))

        //UI listeners
        binding.onContinue.setOnClickListener(CredentialsClickListener(this, 0))
        // Index 1 handles the toolbar's navigation icon, and index 0 the continue button.
        binding.gobackToolbar.setNavigationOnClickListener(CredentialsClickListener(this,
            1
        ))

        logger.log(14, ActivationActivity::class, "started sign in activity")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the launcher from delivering results to this destroyed activity. Calling this
        // before onCreate would throw, because the field is lateinit.
        activationActivityResult.unregister()
    }

    companion object {
        /**
         * A compile-time constant equal to 0, readable without an instance.
         */
        const val resultCode = 0
    }
}
