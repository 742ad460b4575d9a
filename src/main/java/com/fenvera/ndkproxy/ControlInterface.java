package com.fenvera.ndkproxy;

import com.fenvera.securestore.BBDSecureStoreCallback;

/**
 * Bridge between native code and a {@link BBDSecureStoreCallback}.
 */
public class ControlInterface {

    /**
     * Callback that receives wipe and init notifications.
     */
    BBDSecureStoreCallback mCallback;

    /**
     * Creates control interface instance.
     *
     * @param acallback The callback that receives wipe and init notifications.
     */
    public ControlInterface(final BBDSecureStoreCallback acallback) {
        // Stored without a null check; a null callback makes methodD and methodE throw
        // NullPointerException.
        this.mCallback = acallback;
    }

    /**
     * native method A
     *
     * @param sScopeName scope name
     * @param sKeyName key name
     * @param sData  data
     * @param sComponentIdentifierName component identifier name
     * @param iDataFlags data flags
     *
     */
    private native void nativeMethodA(String sScopeName, String sKeyName, String sData, String sComponentIdentifierName, int iDataFlags);

    /**
     * native method B
     */
    private native boolean nativeMethodB();

    /**
     * native method C
     */
    private native String nativeMethodC();

    /**
     * Forwards to native method A.
     */
    public void methodA(String sScopeName, String sKeyName, String sData, String sComponentIdentifierName, int iDataFlags) {
        // The native methods are private, so these forwarders are their only entry from other
        // classes; calls before the native library loads throw UnsatisfiedLinkError.
        nativeMethodA(sScopeName, sKeyName, sData, sComponentIdentifierName, iDataFlags);
    }

    /**
     * Forwards to native method B.
     */
    public boolean methodB() {
        return nativeMethodB();
    }

    /**
     * Forwards to native method C.
     */
    public String methodC() {
            return nativeMethodC();
    }

    /**
     * Passes a wipe request to the callback.
     */
   public void methodD(String sMessage) {
       // sMessage reaches the callback unchanged as the wipe reason.
       mCallback.doWipe(sMessage);
    }

    /**
     * Passes an init result to the callback.
     */
    public void methodE(boolean bSuccess, int iTime) {
        // iTime reaches the callback unchanged as its count argument.
        mCallback.doInitCallback(bSuccess, iTime);
    }
}
