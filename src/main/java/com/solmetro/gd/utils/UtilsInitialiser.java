package com.solmetro.gd.utils;

/** Sets up the GD SDK's utilities before the engine starts: nothing of theirs is kept here. */
public final class UtilsInitialiser {
    private UtilsInitialiser() {}

    public static void initialise() {
        GDSDKState.getInstance();
    }
}
