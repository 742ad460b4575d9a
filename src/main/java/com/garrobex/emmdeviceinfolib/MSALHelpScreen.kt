/*
 * Shows a tutorial screen that ignores back navigation. Tapping the agree button closes the
 * screen, starts the MSAL call through EMMDeviceInfoManager and records that the help screen was
 * shown.
 */
package com.garrobex.emmdeviceinfolib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.emmdeviceinfolib.databinding.ActivityTutorialScreenBinding
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

class MSALHelpScreen : AppCompatActivity() {

    companion object {
        /**
         * Process-wide flag that is true from onCreate until onDestroy, and other code can read
         * it.
         */
        var isMSALHelpActivityRunning : Boolean = false
    }

    private lateinit var binding : ActivityTutorialScreenBinding

    // Back navigation is ignored on this screen
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isMSALHelpActivityRunning = true

        binding.iAgreeButton.setOnClickListener {
            finish()
            // finish only schedules the close, so the MSAL call and the storage write still run
            // while this activity is alive.
            EMMDeviceInfoManager.makeMSALCallFromHelpScreen()
            StorageUtils.setHelpScreenShown(this, "AppRestrictions")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isMSALHelpActivityRunning = false
    }
}
