package com.garrobex.ues.mtd.pillar.system

/**
 * Used to indicate whether the UES MTD SDK is allowed to execute in the background without user
 * intervention.
 */
enum class BackgroundExecutionState(val value: Int) {
    /** The UES MTD SDK background execution state is unknown. */
    UNKNOWN(0),

    /** The UES MTD SDK background execution is restricted. */
    RESTRICTED(1),

    /** The UES MTD SDK background execution is allowed. */
    ALLOWED(2);

    /**
     * Lookup matches the first entry with that value, so each value must stay unique; this
     * coexists with the name-based valueOf(String).
     */
    companion object {
        /** Returns the state with the given numeric value, or throws if none matches. */
        internal fun valueOf(value: Int): BackgroundExecutionState =
            entries.first { it.value == value }
    }
}
