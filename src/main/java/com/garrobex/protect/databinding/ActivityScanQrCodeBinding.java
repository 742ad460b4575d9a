/*
 * Wraps the QR scan layout, whose root must be a FrameLayout, in a binding; inflate creates it
 * without a parent and getRoot returns it.
 */
package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.component.LayoutResources;

/**
 * Holds only the root view; the code looks up no child view.
 */
public final class ActivityScanQrCodeBinding {
    public final FrameLayout rootView;

    public ActivityScanQrCodeBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityScanQrCodeBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the inflated root is another type.
        return new ActivityScanQrCodeBinding((FrameLayout) inflater.inflate(LayoutResources.activity_scan_qr_code, null, false));
    }
}
