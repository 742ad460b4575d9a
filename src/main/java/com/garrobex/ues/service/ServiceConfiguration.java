package com.garrobex.ues.service;

/**
 * The configuration of the service.
 *
 */
public interface ServiceConfiguration {

    /**
     * Returns the service information.
     *
     * @return the service information
     */
    String getServiceInfo();

    /**
     * Returns the endpoint id.
     *
     * @return endpoint id
     */
    String getEndpointId();

    /**
     * Gets the client id.
     *
     * @return the client id
     */
    String getClientId();

    /**
     * Gets the entitlement id.
     *
     * @return the entitlement id
     */
    String getEntitlementId();

    /**
     * Gets the entitlement version.
     *
     * @return the entitlement version
     */
    String getEntitlementVersion();

    /**
     * Gets the eco id.
     *
     * @return the eco id
     */
    String getEcoId();

    /**
     * Gets the tenant id.
     *
     * @return the tenant id
     */
    String getTenantId();

    /**
     * Gets the device id.
     *
     * @return the device id
     */
    String getDeviceId();

    /**
     * Gets the deployment type.
     *
     * @return the deployment type
     */
    String getDeploymentType();
}
