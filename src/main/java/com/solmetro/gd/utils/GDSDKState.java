package com.solmetro.gd.utils;

/**
 * The GD SDK's state: wiped as its listener reports it, not wiped while none is set.
 */
public final class GDSDKState {
    private static GDSDKState instance;
    private GDSDKStateListener listener;

    private GDSDKState() {
    }

    public static synchronized GDSDKState getInstance() {
        if (instance == null) {
            instance = new GDSDKState();
        }
        return instance;
    }

    public void setGDSDKStateListener(GDSDKStateListener listener) {
        this.listener = listener;
    }

    public boolean isWiped() {
        return listener != null && listener.isWiped();
    }
}
