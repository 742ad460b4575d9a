package com.garrobex.ues.control;

import com.garrobex.ues.service.ServiceConfiguration;

/**
 * Every field starts as an empty string or a zero-length array instead of null. A getter called
 * before its setter therefore returns that default.
 */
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
   * Returns the stored array itself, so a caller that writes into it changes this configuration.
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
    r9.a_2.j(appId, "<set-?>");
    this.appId = appId;
  }

  public void setAppName(
      String appName) {
    r9.a_2.j(appName, "<set-?>");
    this.appName = appName;
  }

  public void setAppVersionName(
      String appVersionName) {
    r9.a_2.j(appVersionName, "<set-?>");
    this.appVersionName = appVersionName;
  }

  /**
   * The array is stored as given, not copied. Later changes made by the caller show through
   * getCertificate.
   */
  public void setCertificate(
      byte[] certificate) {
    r9.a_2.j(certificate, "<set-?>");
    this.certificate = certificate;
  }

  public void setClientId(
      String clientId) {
    r9.a_2.j(clientId, "<set-?>");
    this.clientId = clientId;
  }

  public void setDeploymentType(
      String deploymentType) {
    r9.a_2.j(deploymentType, "<set-?>");
    this.deploymentType = deploymentType;
  }

  public void setDeviceId(
      String deviceId) {
    r9.a_2.j(deviceId, "<set-?>");
    this.deviceId = deviceId;
  }

  public void setEcoId(
      String ecoId) {
    r9.a_2.j(ecoId, "<set-?>");
    this.ecoId = ecoId;
  }

  public void setEndpointId(
      String endpointId) {
    r9.a_2.j(endpointId, "<set-?>");
    this.endpointId = endpointId;
  }

  public void setEntitlementId(
      String entitlementId) {
    r9.a_2.j(entitlementId, "<set-?>");
    this.entitlementId = entitlementId;
  }

  public void setEntitlementVersion(
      String entitlementVersion) {
    r9.a_2.j(entitlementVersion, "<set-?>");
    this.entitlementVersion = entitlementVersion;
  }

  public void setIssuerUrl(String issuerUrl) {
    r9.a_2.j(issuerUrl, "<set-?>");
    this.issuerUrl = issuerUrl;
  }

  public void setServiceInfo(
      String serviceInfo) {
    r9.a_2.j(serviceInfo, "<set-?>");
    this.serviceInfo = serviceInfo;
  }

  public void setTenantId(
      String tenantId) {
    r9.a_2.j(tenantId, "<set-?>");
    this.tenantId = tenantId;
  }

  /**
   * These defaults are the only values a fresh instance carries. Nothing here checks that a setter
   * was ever called.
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
  private byte[] certificate = new byte[0];
}
