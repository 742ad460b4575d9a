/*
 * Requests default activation settings without any credential and passes them to control.activate
 * with no custom domain or activation credential; the outcome arrives through the callback.
 */
package com.garrobex.ues.control

import com.garrobex.ues.control.model.ActivationOption
import com.garrobex.ues.control.model.ActivationStatus
import com.garrobex.ues.control.model.ConfigurationOption

internal suspend fun activateDefault(
    control: UESControlInternal,
    callback: (ActivationStatus) -> Unit
) {
    val activationOption = control.controlProxy.createActivationOption()
    // Both casts throw if the key is missing.
    val eidUrl = activationOption["eid.url"] as String
    val clientId = activationOption["client.id"] as String

    val authEnvironment = ConfigurationOption.get(control.environmentType).redirectUrl
    return control.activate(
        ActivationOption(
            eidUrl,
            clientId,
            null,
            null,
            authEnvironment
        ),
        callback
    )
}
