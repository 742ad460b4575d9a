/*
 * Declares only native methods; the two static switches return a boolean computed in native code.
 */
package com.solmetro.gd.ndkproxy.util;

public class WindowControl {

    public native void ndkInit();

    public native void finishNative();

    public static native boolean switchWindow1();

    public static native boolean switchWindow2();
}
