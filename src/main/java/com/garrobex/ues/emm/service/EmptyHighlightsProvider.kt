package com.garrobex.ues.emm.service

object EmptyHighlightsProvider : () -> Any? {
    /**
     * Reads InstanceHolder.instance on every call, so a later change to it is seen.
     */
    override fun invoke(): Any? = InstanceHolder.instance
}
