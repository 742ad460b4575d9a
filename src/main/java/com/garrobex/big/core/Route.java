package com.garrobex.big.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Route {
    /** Destination address for the route */
    public final InetAddress address ;

    /** Destination prefix length for the route */
    public final int prefixLength ;

    /** Not used from Java, called from C, will be passed bytes for the address */
    private Route(byte[] addressBytes, int prefixLength) throws UnknownHostException {
        // getByAddress accepts only 4 or 16 bytes. Any other length throws UnknownHostException
        // back to the native caller.
        this.address = InetAddress.getByAddress(addressBytes);
        // prefixLength is not checked against the address size.
        this.prefixLength = prefixLength ;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.address.getHostAddress());
        sb.append("/");
        sb.append(this.prefixLength);
        return sb.toString();
    }
}
