package environment

/**
 * One deployment environment offered on the configuration screen: the name shown and the
 * EnvironmentType name returned when it is chosen.
 */
data class EnvironmentOption(val name: String, val value: String)
