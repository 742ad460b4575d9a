package com.solmetro.gd.ndkproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The GD SDK's handler for work the native side runs on its own thread; nativeLockApi keeps calls
 * into native code from overlapping.
 */
public final class NativeExecutionHandler extends Handler {
    public static final Object nativeLockApi = new Object();
    private static NativeExecutionHandler instance;
    public final Context context;

    private NativeExecutionHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    public static synchronized NativeExecutionHandler createInstance(Context context, Looper looper) {
        if (instance == null) instance = new NativeExecutionHandler(context, looper);
        return instance;
    }

    public static synchronized NativeExecutionHandler getInstance() {
        return instance;
    }
}
