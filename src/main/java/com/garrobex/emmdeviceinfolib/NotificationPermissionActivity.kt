/*
 * Asks the user to allow posting notifications. The agree path requests the POST_NOTIFICATIONS
 * runtime permission when needed, and the cancel path just closes the screen. If the permission is
 * already held, or the device is below Android 13 where no runtime request is made, the activity
 * closes at once. Otherwise it stays open until the system returns the result, then shows a
 * granted or denied toast and finishes.
 */
package com.garrobex.emmdeviceinfolib

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garrobex.emmdeviceinfolib.databinding.ActivityNotificationPermissionBinding
import com.garrobex.emmdeviceinfolib.utils.EMMLog

class NotificationPermissionActivity : Activity() {

    companion object {
        /**
         * Used as the request code; onRequestPermissionsResult acts only on results carrying this
         * same value.
         */
        private const val NOTIFICATION_PERMISSION_GRANTED = 1
        private const val TAG = "NotificationPermissionActivity: "

        /**
         * Static helpers that forward to the given activity: agree starts the permission flow and
         * cancel just finishes.
         */
        @JvmStatic
        fun onAgreeClick(activity: NotificationPermissionActivity, view: View) {
            activity.callNotificationPermission()
        }

        @JvmStatic
        fun onCancelClick(activity: NotificationPermissionActivity, view: View) {
            activity.finish()
        }
    }

    private fun callNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The runtime request exists only from API 33 (Tiramisu); on earlier versions the code
            // just logs and closes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_GRANTED);
                // Returns without finishing so the activity is still alive to receive
                // onRequestPermissionsResult.
                return
            } else {
                EMMLog.d(TAG, "No need to ask for permission")
            }
            finish()
        } else {
            EMMLog.d(TAG, "Notification Permission already granted")
        }
        finish()
    }

    private lateinit var binding : ActivityNotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each listener gets this activity and an index: 0 for agree and 1 for cancel.
        binding.iAgreeButton.setOnClickListener(NotificationPermissionClickListener(this, 0))
        binding.cancelButton.setOnClickListener(NotificationPermissionClickListener(this, 1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == NOTIFICATION_PERMISSION_GRANTED) {
            // grantResults can be empty when the request is interrupted, so its size is checked
            // before index 0 is read; only the first entry matters because just one permission was
            // requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.emm_intune_permission_granted),
                    Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.emm_intune_permission_no_granted),
                    Toast.LENGTH_SHORT).show()
            }
            // Finishes on either outcome; results with any other request code leave the activity
            // open.
            finish()
        }
    }
}
