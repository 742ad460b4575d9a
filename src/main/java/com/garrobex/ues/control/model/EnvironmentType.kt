/*
 * Lists the environments, each keyed by a settings string.
 */
package com.garrobex.ues.control.model

enum class EnvironmentType(val value: String) {
    Production("settings.environment.production"),
    Stage("settings.environment.stage"),
    Development("settings.environment.development");

    companion object {
        /**
         * Any string that does not match Production or Stage, a typo included, resolves to
         * Development.
         */
        fun from(value: String): EnvironmentType = when(value) {
            Production.value -> Production
            Stage.value -> Stage
            else -> Development
        }
    }
}
