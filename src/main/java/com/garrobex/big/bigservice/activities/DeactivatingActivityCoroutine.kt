/*
 * Suspends collecting the service manager's VPN-enabled flow, passing each value to an i_2
 * collector built from this activity and 3.
 */
package com.garrobex.big.bigservice.activities

internal suspend fun DeactivatingActivity.deactivatingActivityCoroutine() {
    serviceManager.observeVpnEnabled(applicationContext).collect(androidx.lifecycle.i_2(this, 3))
}
