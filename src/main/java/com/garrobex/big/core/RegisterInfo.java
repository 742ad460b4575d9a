package com.garrobex.big.core;

import java.util.Arrays;

/**
 * Unlike the other value classes, these fields are public and not final, so holders can change
 * them after construction.
 */
public final class RegisterInfo {
    /** IPv4 local address */
    public String addressV4;

    /** IPv6 local address */
    public String addressV6;

    /** Destination addresses to route to the tun0 itself if not DNS queries */
    public String[] dns;

    /** Default DNS suffixes */
    public String[] dnsSuffixes;

    /** Default MTU */
    public int defaultMtu;

    /** Addresses to route to tun0 */
    public Route[] routes;

    /** Allow use of tcp transport only */
    public boolean forceTcp;

    /** Endpoint to connect the tunnel to */
    public String[] serverEndpoints;

    /** ID of server endpoint */
    public String serverDestinationId;

    /** Public key of remote device */
    public byte[] tunnelPublicKey;

    /** Ephemeral public key of local device */
    public byte[] localPublicKey;

    /** Ephemeral private key of local device */
    public byte[] localPrivateKey;

    /** Optional Address of TSP endpoint */
    public String tspAddress;
    
    /** Optional App rules supplied by the server */
    public AppRules appRules;

    /**
     * Parameter order differs from field order: serverEndpoints follows routes, and forceTcp comes
     * last. Callers that pass by position must follow this list.
     */
    public RegisterInfo(String addressV4, String addressV6,
                        String[] dns,
                        String[] dnsSuffixes,
                        int defaultMtu,
                        Route[] routes, String[] serverEndpoints,
                        String serverDestinationId,
                        byte[] tunnelPublicKey, byte[] localPublicKey,
                        byte[] localPrivateKey,
                        String tspAddress,
                        AppRules appRules,
                        boolean forceTcp) {
        this.addressV4 = addressV4;
        this.addressV6 = addressV6;
        this.dns = dns;
        this.dnsSuffixes = dnsSuffixes;
        this.defaultMtu = defaultMtu;
        this.routes = routes;
        this.serverEndpoints = serverEndpoints;
        this.serverDestinationId = serverDestinationId;
        this.tunnelPublicKey = tunnelPublicKey;
        this.localPublicKey = localPublicKey;
        this.localPrivateKey = localPrivateKey;
        this.tspAddress = tspAddress;
        this.appRules = appRules;
        this.forceTcp = forceTcp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RegisterInfo[addressV4=");
        sb.append(this.addressV4);
        sb.append(" addressV6=");
        sb.append(this.addressV6);
        sb.append(" dns=");
        // Arrays.toString prints "null" for a null array, so these array fields may be absent
        // without breaking toString.
        sb.append(Arrays.toString(this.dns));
        sb.append(" dnsSuffixes=");
        sb.append(Arrays.toString(this.dnsSuffixes));
        sb.append(" defaultMtu=");
        sb.append(this.defaultMtu);
        sb.append(" routes=");
        sb.append(Arrays.toString(this.routes));
        sb.append(" serverEndpoints=");
        sb.append(Arrays.toString(this.serverEndpoints));
        sb.append(" serverDestinationId=");
        sb.append(this.serverDestinationId);
        sb.append(" tunnelPublicKey=");
        // Hex.toHex reads input.length, so a null key makes toString throw. Both public keys must
        // be non-null.
        sb.append(Hex.toHex(this.tunnelPublicKey));
        sb.append(" localPublicKey=");
        sb.append(Hex.toHex(this.localPublicKey));
        // Only the length of the private key is printed, never its bytes. A null private key makes
        // this throw.
        sb.append(" localPrivateKey=<");
        sb.append(this.localPrivateKey.length);
        sb.append(" bytes>");
        sb.append(" tspAddress=");
        sb.append(this.tspAddress);
        sb.append(" appRules=");
        // appRules is the only field with its own null check here. tspAddress simply prints "null"
        // when it is absent.
        sb.append(appRules == null ? "<none>" : appRules.toString());
        sb.append(" forceTcp=");
        sb.append(this.forceTcp);
        sb.append(']');
        return sb.toString();
    }
}
