/*
 * Turns a string credential into activation settings through the control proxy. It then either
 * reports an early status to the callback, or passes the assembled option to control.activate,
 * which reports the outcome through the same callback.
 */
package com.garrobex.ues.control

import com.garrobex.ues.control.model.ActivationOption
import com.garrobex.ues.control.model.ActivationStatus
import com.garrobex.ues.control.model.ConfigurationOption

internal suspend fun activateByCredential(
    control: UESControlInternal,
    credential: String,
    callback: (ActivationStatus) -> Unit
) {
    val activationOption = control.controlProxy.createActivationOption(credential)
    // Only these two status values end the flow here; any other value, including a missing key,
    // goes on to activation.
    return when (activationOption["activation.status"]) {
        "invalid.custom.domain" -> {
            callback(ActivationStatus.InvalidCustomDomain)
        }
        "failure" -> {
            callback(ActivationStatus.Failure)
        }
        else -> {
            // These casts throw when a key is absent, while the custom domain and activation
            // credential may stay null.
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
