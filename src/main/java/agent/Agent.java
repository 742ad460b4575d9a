package agent;

import android.content.Context;

/**
 * The MTD agent on the Java side: the engine's status calls refresh it with the app context it
 * works in.
 */
public final class Agent {
    public static int flags;
    public Context context;

    public synchronized void update(Context context) {
        this.context = context;
    }
}
