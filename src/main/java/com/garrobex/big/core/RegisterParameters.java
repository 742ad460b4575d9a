package com.garrobex.big.core;

/** The set of parameters to register an endpoint */
public final class RegisterParameters {
    /** Parameter for EIS */
    public final String tenantId ;

    /** Parameter for EIS */
    public final String userId ;

    /** Parameter for EIS */
    public final String accessToken ;

    /** Parameter for EIS */
    public final String endpointId ;

    /** Parameter for EIS */
    public final String bigUrl ;

    /**
     * All five values are stored unchanged, and no field is checked for null.
     */
    public RegisterParameters(String tenantId, String userId,
                              String accessToken, String endpointId,
                              String bigUrl) {
        this.tenantId = tenantId ;
        this.userId = userId ;
        this.accessToken = accessToken ;
        this.endpointId = endpointId ;
        this.bigUrl = bigUrl ;
    }

    /**
     * accessToken is left out of the text. The URL comes first, followed by the three IDs.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RegisterParameters[url=");
        sb.append(this.bigUrl);
        sb.append(" tenantId=");
        sb.append(this.tenantId);
        sb.append(" userId=");
        sb.append(this.userId);
        sb.append(" endpointId=");
        sb.append(this.endpointId);
        sb.append(']');
        return sb.toString();
    }
}
