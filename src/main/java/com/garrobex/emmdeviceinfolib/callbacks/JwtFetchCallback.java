package com.garrobex.emmdeviceinfolib.callbacks;

/**
 * An interface to define a method that fetches the JWT token.
 */
public interface JwtFetchCallback {

    /**
     * An interface to define a method that receives JWT token.
     */
    public interface JwtReceivedCallback {
        /**
         * Called with the fetched token. getToken returns nothing, so this callback is the only
         * way the token reaches the caller.
         */
        public void setToken(String token);
    }

    /**
     * A method to fetch the JWT token.
     * @param jwtReceivedCallback receives the fetched token
     */
    public void getToken(JwtReceivedCallback jwtReceivedCallback);
}
