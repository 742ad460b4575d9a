package com.garrobex.ues.control.model

/**
 * UES control database setting data model.
 *
 * @param debuggingLogEnabled enables debugging log.
 * @param tenantId tenant ID.
 */
data class UESControlSetting constructor (
    val debuggingLogEnabled: Boolean,
    val tenantId: String,
    val activationDate: Long,
)
