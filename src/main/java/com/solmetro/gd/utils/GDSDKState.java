package com.solmetro.gd.utils;

/** The GD SDK's view of its host app, answered by the listener the host sets. */
public final class GDSDKState {
    private static final GDSDKState instance = new GDSDKState();
    private GDSDKStateListener listener;

    public static GDSDKState getInstance() {
        return instance;
    }

    public synchronized void setGDSDKStateListener(GDSDKStateListener listener) {
        this.listener = listener;
    }

    /** With no host listener yet nothing has been wiped. */
    public synchronized boolean isWiped() {
        return listener != null && listener.isWiped();
    }
}
