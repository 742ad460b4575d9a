package services

/**
 * The services the app hosts, filled once by UESApplication.
 */
class ServiceRepository {
    val services: MutableList<ServicePillar> = ArrayList()

    fun getSupportedServices(): List<String> = services.map { it.serviceId.id }

    fun getEnabledServices(): List<ServicePillar> = services.filter { it.initialized }
}
