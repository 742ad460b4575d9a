package com.garrobex.ues.emm.service

object EmptyHighlightsProvider : () -> Any? {
    /**
     * Reads CallbackHolder.instance on every call, so a later change to it is seen.
     */
    override fun invoke(): Any? = CallbackHolder.instance
}
