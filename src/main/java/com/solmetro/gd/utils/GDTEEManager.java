package com.solmetro.gd.utils;

/**
 * The GD SDK's trusted-execution-environment manager. This build uses no hardware key store, so
 * Init has nothing to set up.
 */
public final class GDTEEManager {
    private static GDTEEManager instance;

    public static synchronized GDTEEManager createInstance() {
        if (instance == null) instance = new GDTEEManager();
        return instance;
    }

    public void Init() {
        // No trusted execution environment to open.
    }
}
