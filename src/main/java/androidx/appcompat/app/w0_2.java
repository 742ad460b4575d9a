package androidx.appcompat.app;

import com.solmetro.gd.net.impl.DataConnectivityCheckResult;

/**
 * Single-field holder. kind 20: the walled-garden checker over a ConnectivityManager; q turns the
 * active network's check result into the results the networking sensor reports (none without an
 * active network).
 */
public final class w0_2 {
    public final Object a;
    public final int kind;

    public w0_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    public String[] q(DataConnectivityCheckResult result) {
        return result == null ? new String[0] : new String[]{result.name()};
    }
}
