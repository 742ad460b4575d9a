package com.solmetro.gd.utils;

import android.content.Context;

/** What the GD SDK asks of its host app (UESControlStateManager answers it). */
public interface GDSDKStateListener {
    Context getApplicationContext();

    void checkAuthorized();

    boolean isWiped();
}
