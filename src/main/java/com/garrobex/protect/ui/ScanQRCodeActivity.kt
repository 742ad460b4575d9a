package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityScanQrCodeBinding
import com.garrobex.ues.control.logger.Logger
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScanQRCodeActivity : AppCompatActivity() {

    private val logger = Logger.getInstance()

    private lateinit var scanLauncher: ActivityResultLauncher<ScanOptions>
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Only QR codes are decoded, with orientation locked and no beep, using the custom capture
     * screen.
     */
    private fun launchScanner() {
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
        // A null or empty scan result is returned as canceled. Either way the activity finishes,
        // so each launch handles exactly one scan.
        scanLauncher = registerForActivityResult(ScanContract()) { result ->
            if (!result.contents.isNullOrEmpty()) {
                // Passes the scanner's own result intent back as the result data.
                setResult(RESULT_OK, result.originalIntent)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
        // A non-OK result cancels and closes this activity; OK starts the scanner again.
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
        launchScanner()
        logger.log(14, ActivationActivity::class, "started scan QR code activity")
    }
}
