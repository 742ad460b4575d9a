/*
 * Runs a QR code scan and passes the outcome on. onCreate registers three launchers. The scan
 * result and the activation result go to ScanQRCodeResultCallback cases 0 and 1, while the third,
 * started with an Intent, reruns the scanner on RESULT_OK and otherwise cancels and finishes. All
 * three are registered in onCreate, so after recreation a pending result still reaches a launcher
 * with the same registration. The scanner starts by itself only on a fresh creation.
 */
package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.component.HiltBaseActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityScanQrCodeBinding
import com.garrobex.ues.control.logger.Logger
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

class ScanQRCodeActivity : HiltBaseActivity(9) {

    val logger = Logger.getInstance()

    private lateinit var scanLauncher: ActivityResultLauncher<ScanOptions>
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    lateinit var activationLauncher: ActivityResultLauncher<Intent>

    /**
     * Builds the scan request: the capture screen is CustomCaptureActivity, only QR codes are
     * accepted, orientation is locked, the beep is off and the prompt comes from resources.
     */
    fun launchScanner() {
        val intentIntegrator = ScanOptions().apply {
            setCaptureActivity(CustomCaptureActivity::class.java)
            setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            setPrompt(getString(R.string.scan_qr_code_message))
            setOrientationLocked(true)
            setBeepEnabled(false)
        }
        scanLauncher.launch(intentIntegrator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityScanQrCodeBinding.inflate(layoutInflater).root)
        // A scanned value goes on to activation; an empty result cancels and closes this activity.
        // The activation result is passed up as this activity's result.
        scanLauncher = registerForActivityResult(ScanContract(), ScanQRCodeResultCallback(this, 0)::onActivityResult)
        activationLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ScanQRCodeResultCallback(this, 1)::onActivityResult
        )
        // Any result code other than RESULT_OK, including a back press, ends this activity with
        // RESULT_CANCELED instead of scanning again.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                launchScanner()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        // On recreation the earlier scan is still pending, so launching here would start a second
        // capture screen.
        if (savedInstanceState == null) {
            launchScanner()
        }
        logger.log(14, ActivationActivity::class, "started scan QR code activity")
    }
}
