/*
 * Mutable bean holding the settings a service is configured with: identifiers, entitlement data,
 * app details, an issuer URL, service info and a certificate. The getters marked @Override
 * implement ServiceConfiguration. Every setter rejects null through checkNotNullParameter, and
 * every field starts non-null, so no getter returns null.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.service.ServiceConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class UESServiceConfiguration 
        implements ServiceConfiguration {
  public String getAppId() {
    return appId;
  }

  public String getAppName() {
    return appName;
  }

  public String getAppVersionName() {
      return appVersionName;
  }

  /**
   * Returns the stored array itself rather than a copy, so a caller who changes its bytes also
   * changes this configuration.
   */
  public byte[] getCertificate() {
      return certificate;
  }

  @Override
  public String getClientId() {
    return clientId;
  }

  @Override
  public String getDeploymentType() {
    return deploymentType;
  }

  @Override
  public String getDeviceId() {
    return deviceId;
  }

  @Override
  public String getEcoId() {
    return ecoId;
  }

  @Override
  public String getEndpointId() {
    return endpointId;
  }

  @Override
  public String getEntitlementId() {
    return entitlementId;
  }

  @Override
  public String getEntitlementVersion() {
    return entitlementVersion;
  }

  public String getIssuerUrl() {
    return issuerUrl;
  }

  @Override
  public String getServiceInfo() {
    return serviceInfo;
  }

  @Override
  public String getTenantId() {
      return tenantId;
  }

  public void setAppId(
      String appId) {
    // checkNotNullParameter throws on null before the assignment, so the old value stays. Every
    // setter below behaves the same way.
    Intrinsics.checkNotNullParameter(appId, "<set-?>");
    this.appId = appId;
  }

  public void setAppName(
      String appName) {
    Intrinsics.checkNotNullParameter(appName, "<set-?>");
    this.appName = appName;
  }

  public void setAppVersionName(
      String appVersionName) {
    Intrinsics.checkNotNullParameter(appVersionName, "<set-?>");
    this.appVersionName = appVersionName;
  }

  public void setCertificate(
      byte[] certificate) {
    // Stores the caller's array by reference, so later edits by the caller show through
    // getCertificate.
    Intrinsics.checkNotNullParameter(certificate, "<set-?>");
    this.certificate = certificate;
  }

  public void setClientId(
      String clientId) {
    Intrinsics.checkNotNullParameter(clientId, "<set-?>");
    this.clientId = clientId;
  }

  public void setDeploymentType(
      String deploymentType) {
    Intrinsics.checkNotNullParameter(deploymentType, "<set-?>");
    this.deploymentType = deploymentType;
  }

  public void setDeviceId(
      String deviceId) {
    Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
    this.deviceId = deviceId;
  }

  public void setEcoId(
      String ecoId) {
    Intrinsics.checkNotNullParameter(ecoId, "<set-?>");
    this.ecoId = ecoId;
  }

  public void setEndpointId(
      String endpointId) {
    Intrinsics.checkNotNullParameter(endpointId, "<set-?>");
    this.endpointId = endpointId;
  }

  public void setEntitlementId(
      String entitlementId) {
    Intrinsics.checkNotNullParameter(entitlementId, "<set-?>");
    this.entitlementId = entitlementId;
  }

  public void setEntitlementVersion(
      String entitlementVersion) {
    Intrinsics.checkNotNullParameter(entitlementVersion, "<set-?>");
    this.entitlementVersion = entitlementVersion;
  }

  public void setIssuerUrl(String issuerUrl) {
    Intrinsics.checkNotNullParameter(issuerUrl, "<set-?>");
    this.issuerUrl = issuerUrl;
  }

  public void setServiceInfo(
      String serviceInfo) {
    Intrinsics.checkNotNullParameter(serviceInfo, "<set-?>");
    this.serviceInfo = serviceInfo;
  }

  public void setTenantId(
      String tenantId) {
    Intrinsics.checkNotNullParameter(tenantId, "<set-?>");
    this.tenantId = tenantId;
  }

  /**
   * Field initializers run at construction even though they are placed after the methods. An unset
   * string therefore reads as "" rather than null.
   */
  private String deploymentType = "";
  private String endpointId = "";
  private String tenantId = "";
  private String ecoId = "";
  private String clientId = "";
  private String deviceId = "";
  private String entitlementId = "";
  private String entitlementVersion = "";
  private String issuerUrl = "";
  private String appId = "";
  private String appName = "";
  private String appVersionName = "";
  private String serviceInfo = "";
  /**
   * Each instance gets its own zero-length array, so an unset certificate has length 0.
   */
  private byte[] certificate = new byte[0];
}
