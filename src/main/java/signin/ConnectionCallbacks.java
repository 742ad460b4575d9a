/*
 * Callbacks for a connection becoming established or suspended.
 */
package signin;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnectionSuspended(int cause);

    void onConnected(Bundle connectionHint);
}
