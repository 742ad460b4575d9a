/*
 * Forwards connection events to a SystemPropertiesCollector. g runs under the manager's lock:
 * while the manager is recovering and the result's n() is false, it restarts recovery and
 * reconnects; in every other case it hands the result to onConnectionFailed. l needs both settings
 * and the sign-in client, then registers weakly held callbacks. b ignores its argument.
 */
package signin;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;

import java.util.concurrent.locks.Lock;

import logging.Utils2;

public final class ConnectionListener implements m_2, n_2
{
    public final SystemPropertiesCollector manager;

    public ConnectionListener(SystemPropertiesCollector manager)
    {
        this.manager = manager;
    }


    @Override
    public final void b(int i)
    {
    }

    @Override
    public final void g(ConnectionResult connectionResult)
    {
        SystemPropertiesCollector manager = this.manager;
        Lock lock = manager.lock;
        // Both locals hold the same lock; the unlock in finally releases it even if the manager
        // throws.
        Lock manager2 = manager.lock;
        lock.lock();
        try {
            boolean onConnectionFailed;
            // Example: recovering true and n() false gives a retry; recovering false always
            // reports the failure.
            if ((manager.recovering) && !connectionResult.n()) {
                onConnectionFailed = true;
            } else {
                onConnectionFailed = false;
            }
            if (onConnectionFailed) {
                manager.startRecovery();
                manager.connect();
            } else {
                manager.onConnectionFailed(connectionResult);
            }
        } finally {
            manager2.unlock();
        }
    }

    @Override
    public final void l(Bundle bundle)
    {
        SystemPropertiesCollector manager = this.manager;
        // Both checks must pass before the callbacks are registered on the client.
        Utils2.checkNotNull(manager.settings);
        signinapi.SignInClient client = manager.client;
        Utils2.checkNotNull(client);
        ((signinapi.SignInClient)client).registerCallbacks(new WeakSignInCallbacks(manager));
    }
}
