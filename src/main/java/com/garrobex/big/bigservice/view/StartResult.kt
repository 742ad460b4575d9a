package com.garrobex.big.bigservice.view

import android.view.View
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ConnectResult
import com.google.android.material.snackbar.Snackbar

/** Tells the user, under [view], why the tunnel did not start. */
fun showStartResult(view: View, result: ConnectResult) {
    val text = when (result) {
        ConnectResult.DISABLED, ConnectResult.ENDPOINT_GONE -> BigStringResources.big_registration_error_disabled
        else -> BigStringResources.big_registration_error
    }
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
}
