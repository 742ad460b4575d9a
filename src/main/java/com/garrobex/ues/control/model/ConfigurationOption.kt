/*
 * Groups the settings for each environment, built through the companion's indexed get.
 */
package com.garrobex.ues.control.model

data class ConfigurationOption(
    val environmentType: EnvironmentType,
    val clientId: String,
    val knoxKey: String,
    val redirectUrl: String,
) {
    companion object {
        /**
         * Only Production gets its own value; Stage and Development share the non-production one.
         */
        private fun getKnoxLicense(type: EnvironmentType): String = if (type == EnvironmentType.Production) "<KNOX_LICENSE_KEY_PRODUCTION>" else "<KNOX_LICENSE_KEY_NON_PRODUCTION>"

        /**
         * As an operator it is called as ConfigurationOption[type], and with no type it returns
         * the Production settings. The when covers every EnvironmentType, so adding an entry needs
         * a new branch here.
         */
        operator fun get(type: EnvironmentType = EnvironmentType.Production): ConfigurationOption = when (type) {
            EnvironmentType.Production -> ConfigurationOption(
                type,
                clientId = "<CLIENT_ID_PRODUCTION>",
                getKnoxLicense(type),
                "https://prod.example",
            )

            // Stage and Development differ only in type and client ID, and both use the same
            // redirect URL.
            EnvironmentType.Stage -> ConfigurationOption(
                type,
                clientId = "<CLIENT_ID_STAGE>",
                getKnoxLicense(type),
                "https://staging.example",
            )

            EnvironmentType.Development -> ConfigurationOption(
                type,
                clientId = "<CLIENT_ID_DEVELOPMENT>",
                getKnoxLicense(type),
                "https://staging.example",
            )
        }
    }
}
