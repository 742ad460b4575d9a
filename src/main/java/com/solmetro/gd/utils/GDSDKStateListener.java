package com.solmetro.gd.utils;

/**
 * Tells the GD SDK state whether the app's container has been wiped.
 */
public interface GDSDKStateListener {
    boolean isWiped();
}
