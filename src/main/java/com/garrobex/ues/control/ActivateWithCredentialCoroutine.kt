/*
 * Starts from an ActivationCredential object, which the proxy turns into activation settings. The
 * two listed statuses go straight to the callback. Any other status builds an ActivationOption
 * with the environment's redirect URL and hands it to control.activate.
 */
package com.garrobex.ues.control

import com.garrobex.ues.control.model.ActivationCredential
import com.garrobex.ues.control.model.ActivationOption
import com.garrobex.ues.control.model.ActivationStatus
import com.garrobex.ues.control.model.ConfigurationOption

internal suspend fun activateWithCredential(
    control: UESControlInternal,
    credential: ActivationCredential,
    callback: (ActivationStatus) -> Unit
) {
    val activationOption = control.controlProxy.createActivationOption(credential)
    return when (activationOption["activation.status"]) {
        "invalid.custom.domain" -> {
            callback(ActivationStatus.InvalidCustomDomain)
        }
        "failure" -> {
            callback(ActivationStatus.Failure)
        }
        else -> {
            // eid.url and client.id must be present Strings or the cast throws; custom domain and
            // activation credential pass through unchecked and may be null.
            val eidUrl = activationOption["eid.url"] as String
            val clientId = activationOption["client.id"] as String
            val customDomain = activationOption["custom.domain"]
            val activationCredential = activationOption["activation.credential"]
            val authEnvironment = ConfigurationOption.get(control.environmentType).redirectUrl

            control.activate(
                ActivationOption(
                    eidUrl,
                    clientId,
                    customDomain,
                    activationCredential,
                    authEnvironment
                ),
                callback
            )
        }
    }
}
