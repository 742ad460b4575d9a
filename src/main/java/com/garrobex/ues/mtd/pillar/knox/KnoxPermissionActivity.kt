package com.garrobex.ues.mtd.pillar.knox

import android.os.Bundle
import android.view.View
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler
import com.garrobex.ues.mtd.pillar.databinding.ActivityKnoxPermissionBinding
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import javax.inject.Inject

/**
 * Asks the user to allow Knox attestation. Allowing activates the Knox licence; the feature is
 * enabled only when the licence server accepts it, otherwise the continue button leaves it
 * pending.
 */
class KnoxPermissionActivity : KnoxPermissionActivityBase() {

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var knoxAttestation: KnoxAttestation

    @Inject
    lateinit var knoxLicenseHandler: KnoxLicenseHandler

    private lateinit var binding: ActivityKnoxPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKnoxPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.continueButton.setOnClickListener(KnoxPermissionClickListener(this, 0))
        binding.allowButton.setOnClickListener(KnoxPermissionClickListener(this, 1))
        binding.laterButton.setOnClickListener(KnoxPermissionClickListener(this, 2))
        binding.neverAgainButton.setOnClickListener(KnoxPermissionClickListener(this, 3))
    }

    private fun onLicenseActivated(activated: Boolean) {
        if (activated) {
            featureControlAndClose(FeatureStatus.ENABLED)
        } else {
            // The licence was refused: only the continue button stays.
            binding.allowButton.visibility = View.GONE
            binding.laterButton.visibility = View.GONE
            binding.neverAgainButton.visibility = View.GONE
            binding.continueButton.visibility = View.VISIBLE
        }
    }

    private fun featureControlAndClose(status: FeatureStatus) {
        featureManager.updateUserAcceptedFeatureState(FeatureType.KNOX_ATTESTATION, status)
        if (!intent.getBooleanExtra(KEY_USER_INITIATED, false)) {
            knoxAttestation.onUIComplete()
        }
        finish()
    }

    companion object {
        const val KEY_USER_INITIATED = "user.initiated"

        @JvmStatic
        fun handleContinueClick(activity: KnoxPermissionActivity, view: View) =
            activity.featureControlAndClose(FeatureStatus.PENDING_ENABLED)

        @JvmStatic
        fun handleAllowClick(activity: KnoxPermissionActivity, view: View) =
            activity.knoxLicenseHandler.activateLicense { activity.runOnUiThread { activity.onLicenseActivated(it) } }

        @JvmStatic
        fun handlePendingEnableClick(activity: KnoxPermissionActivity, view: View) =
            activity.featureControlAndClose(FeatureStatus.PENDING_ENABLED)

        @JvmStatic
        fun handleDisableClick(activity: KnoxPermissionActivity, view: View) =
            activity.featureControlAndClose(FeatureStatus.USER_DISABLED)
    }
}
