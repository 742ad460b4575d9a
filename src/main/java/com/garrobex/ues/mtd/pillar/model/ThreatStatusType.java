package com.garrobex.ues.mtd.pillar.model;

/**
 * Threat status types for telling what type of threat exists.
 *
 * The value is the string value for the threat type.
 */
public enum ThreatStatusType {
  /** Unknown type */
  UNKNOWN("UnknownType"),

  /** Pillar-specific threat type used to notify clients of all active threats.
   */
  ALL("AllThreatType"),

  /** Application threat type.  Covers application malware */
  MALICIOUS_APP("AppMalware"),

  /** Application threat type.  Covers application malware caused by sideloading*/
  SIDE_LOADED_APP("AppSideload"),

  /** Device threat type.  Covers OS version rating, device jailbreaking/
   * rooting, device malware
   */
  DEVICE_SOFTWARE("DeviceSoftware"),

  /** Device threat type.  Covers OS version rating, device jailbreaking/
   * rooting, device malware
   */
  DEVICE_SECURITY("DeviceSecurity"),

  /** Application security threat type.  Covers application-specific
   * configuration ratings.
   */
  APPLICATION_SECURITY("ApplicationSecurity"),

  /** Phishing threat type.  Covers malicious URLs, phishing and hacking in all
   * of its open types
   */
  MALICIOUS_MESSAGE("MaliciousMessageType"),

  /** Network security threat type.  Covers risky Wi-Fi configuration */
  WIFI_SECURITY("WiFiSecurity"),

  /** Network security threat type.  Covers risky network configuration. */
  NETWORK_SECURITY("NetworkSecurity");

  /**
   * These strings differ from the constant names, for example MALICIOUS_APP is "AppMalware", so
   * string lookups must go through getValue, not name().
   */
  private final String value;

  /**
   * The UNKNOWN, ALL and MALICIOUS_MESSAGE strings are repeated in ThreatStatusTypeKt; change both
   * together.
   */
  ThreatStatusType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
