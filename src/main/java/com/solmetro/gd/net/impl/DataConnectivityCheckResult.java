package com.solmetro.gd.net.impl;

/**
 * What a network gives: the internet, a walled garden (captive portal), or no data connection.
 */
public enum DataConnectivityCheckResult {
    CONNECTED,
    WALLED_GARDEN,
    NO_CONNECTIVITY
}
