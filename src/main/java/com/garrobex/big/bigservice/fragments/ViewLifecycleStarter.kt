/*
 * Runs ServiceStatusLaunchBlock in a fresh scope each time the view lifecycle reaches STARTED and
 * cancels that scope when it drops below STARTED. The call suspends until the lifecycle is
 * destroyed.
 */
package com.garrobex.big.bigservice.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

data class ViewLifecycleStarter (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke () {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ServiceStatusLaunchBlock(fragment).invoke(this)
        }
    }
}
