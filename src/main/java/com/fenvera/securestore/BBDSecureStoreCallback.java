package com.fenvera.securestore;

/**
 * An interface for SecureStore callbacks.
 *
 */
public interface BBDSecureStoreCallback {

    /**
     * Wipe operation callback.
     *
     * @param acausereason A reason for wipe.
     */
    void doWipe(String acausereason);

    /**
     * Inited callback.
     * @param aisinited True if inited.
     * @param acount Call count.
     */
    void doInitCallback(boolean aisinited, int acount);
}
