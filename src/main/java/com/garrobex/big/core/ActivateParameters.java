package com.garrobex.big.core;

/** The set of parameters to activate an endpoint */
public final class ActivateParameters {
    /** Parameter for EIS */
    public final String accessToken;

    /** Parameter for EIS */
    public final String appId;

    /** Parameter for TSP */
    public final DeviceInfo info;

    /** Identity token provided to app developer by EIS, null if not supported. */
    public final String idToken ;

    /**
     * Values are stored unchecked. idToken may be null.
     */
    public ActivateParameters(String accessToken, String appId,
                              DeviceInfo info, String idToken) {
        this.accessToken = accessToken;
        this.appId = appId;
        this.info = info;
        this.idToken = idToken;
    }

    /**
     * Both tokens are left out of the text. Only the app ID and device info are printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivateParameters[appId=");
        sb.append(this.appId);
        sb.append(" info=");
        sb.append(this.info);
        sb.append(']');
        return sb.toString();
    }
}
