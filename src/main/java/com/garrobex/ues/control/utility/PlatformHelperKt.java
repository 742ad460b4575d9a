package com.garrobex.ues.control.utility;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class PlatformHelperKt {
    /**
     * API >= 33 parcelable intent extra
     */
    public static final <T extends Parcelable> T getParcelable(Intent intent, String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed lookup needs a Class for T, which is not available here, so the untyped lookup is used
            return intent.getParcelableExtra(key);
        }
        // Below API 33 the untyped lookup is used. The result is cast to T unchecked, so a
        // mismatched type fails at the caller.
        return intent.getParcelableExtra(key);
    }
}
