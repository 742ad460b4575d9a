/*
 * Starts the VPN through the fragment's service manager and, if that fails while the activity is
 * still alive, shows the result on the fragment's root view.
 */
package com.garrobex.big.bigservice.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garrobex.big.bigservice.ConnectResult
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.view.showStartResult
import kotlinx.coroutines.launch

/**
 * Starts the service and shows a registration failure to the user when it did not succeed.
 */
class RegistrationResultHandler(
    private val fragment: ServiceStatusFragment,
    private val activity: AppCompatActivity?
) {
    suspend fun handle() {
        val res = fragment.serviceManager.startVpn(fragment.requireContext(), activity)
        // A null activity makes isFinishing == false evaluate to false, so nothing is logged or
        // shown.
        if (activity?.isFinishing == false && res != ConnectResult.SUCCESS) {
            Ln.i("ServiceStatusFragment: display registration failure for result: $res")
            // CANCELLED and BUSY are logged but not shown.
            if (res != ConnectResult.CANCELLED && res != ConnectResult.BUSY && fragment.isVisible) {
                fragment.lifecycleScope.launch {
                    // The coroutine may run later, so the activity is checked again inside it.
                    if (fragment.activity != null)
                        showStartResult(fragment.binding!!.root, res)
                }
            }
        }
    }
}
