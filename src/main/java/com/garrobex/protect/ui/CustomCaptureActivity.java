package com.garrobex.protect.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Final, so the capture screen always behaves exactly as the inherited CaptureActivity.
 */
public final class CustomCaptureActivity extends CaptureActivity {
    // This class is empty, the initialization is in the inherited CaptureActivity
}
