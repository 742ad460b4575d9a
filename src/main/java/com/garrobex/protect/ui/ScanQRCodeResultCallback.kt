/*
 * Handles two kinds of activity result for the QR scanning screen, chosen by kind. For kind 0 the
 * result is a scan. Non-empty contents launch ActivationActivity with the scanned value as an
 * extra. Otherwise the screen finishes as cancelled. For any other kind the result comes from the
 * launched activation screen and is passed on as this screen's result before it finishes.
 */
package com.garrobex.protect.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.journeyapps.barcodescanner.ScanIntentResult as ScanResult

internal class ScanQRCodeResultCallback(private val scanActivity: ScanQRCodeActivity, private val kind: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(output: Any?) {

        when (kind) {
            0 -> {
                val result = output as ScanResult?
                val contents = result!!.contents
                // Null and empty contents both count as no scan. The result itself must not be
                // null, or the !! throws.
                if (contents?.isNotEmpty() == true) {
                    val intent = Intent(scanActivity, ActivationActivity::class.java)
                    @Suppress("SpellCheckingInspection")
                    intent.putExtra("type", "qr.code")
                    @Suppress("SpellCheckingInspection")
                    intent.putExtra("qr.code.value", contents)
                    scanActivity.activationLauncher.launch(intent)
                } else {
                    scanActivity.logger.log(
                        14,
                        ActivationActivity::class,
                        "result contents are null - user cancelled out of QR code scanning"
                    )
                    // Null or empty contents end this activity as cancelled.
                    scanActivity.setResult(Activity.RESULT_CANCELED)
                    scanActivity.finish()
                }
            }

            else -> {
                val result = output as ActivityResult

                // Any code other than RESULT_OK, such as a custom code, is reported as
                // RESULT_CANCELED.
                val resultCode = if (result.resultCode == Activity.RESULT_OK) {
                    Activity.RESULT_OK
                } else {
                    Activity.RESULT_CANCELED
                }
                scanActivity.setResult(resultCode)
                scanActivity.finish()
            }
        }
    }
}
