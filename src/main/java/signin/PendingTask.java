/*
 * Runs one of two manager jobs, chosen by mode. Mode 0 takes a map of clients and sorts them into
 * required and optional. It checks availability for the whole set, and on failure posts a
 * ConnectionResult to the state handler and stops. Otherwise it may start the sign-in client and
 * then rechecks each client: an unavailable client gets a ConnectionTask posted, an available one
 * gets n with its config. Any other mode stores the granted scopes on the state record and hands
 * them, with the options, to each client in a list.
 */
package signin;

import android.content.Context;
import android.os.Handler;

import androidx.activity.ComponentActivity$4$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PendingTask extends tasks.TaskBase
{
    public final int mode;
    public final SystemPropertiesCollector manager;
    public final Object payload;

    public PendingTask(SystemPropertiesCollector manager, Object payload, int mode)
    {
        super(manager);
        this.mode = mode;
        this.manager = manager;
        this.payload = payload;
    }


    @Override
    public final void execute()
    {
        int mode = this.mode;
        // One counter shared by both branches; each branch uses it once, starting from 0.
        int index = 0;
        final Object payload = this.payload;
        SystemPropertiesCollector manager = this.manager;
        switch(mode){
            default:
                ManagerState state = manager.state;
                ClientRecord record = state.record;
                clientsettings.ConnectionSettings settings = manager.settings;
                Set set;
                // With no settings, no scopes are granted.
                if(settings == null) {
                    set = Collections.emptySet();
                } else {
                    // The required scopes form the starting set; the optional APIs' keys are only
                    // checked against clientsByKey and add nothing to it.
                    set = new HashSet(settings.requiredScopes);
                    Iterator iterator = settings.optionalApis.keySet().iterator();
                    while (iterator.hasNext()) {
                        h_2 api = (h_2) iterator.next();
                        g_2 clientKey = api.b;
                        if (!state.clientsByKey.containsKey(clientKey)) {
                            ComponentActivity$4$$ExternalSyntheticThrowCCEIfNotNull0.m(settings.optionalApis.get(api));
                            throw null;
                        }
                    }
                }
                // This must be stored before the loop below, which reads it back from the record.
                record.grantedScopes = set;


                // In this mode the payload must be an ArrayList of clients; a Map would fail the
                // cast.
                ArrayList list = (ArrayList) payload;
                int size = list.size();
                while (index < size) {
                    f_2 client = (f_2) list.get(index);
                    client.u(manager.options, state.record.grantedScopes);
                    ++index;
                }
                return;

            case 0:
                // One checker is used for both the first pass and the recheck of every client.
                availability.AvailabilityChecker availabilityChecker = new availability.AvailabilityChecker(manager.clientSettings);
                ArrayList requiredClients = new ArrayList();
                ArrayList optionalClients = new ArrayList();
                // In mode 0 the payload must be a Map keyed by client.
                Map clientMap = (Map) payload;
                Iterator keyIterator = clientMap.keySet().iterator();
                while (true) {
                    if (!keyIterator.hasNext()) {
                        boolean empty = requiredClients.isEmpty();
                        Context context = manager.context;
                        // Stays -1 if both lists are empty; -1 is not 0, so that case posts a
                        // failure.
                        int resultCode = -1;
                        if (empty) {
                            // stops at the first optional client that is available
                            int size1 = optionalClients.size();
                            int lastResult = resultCode;
                            for (int i = 0; i < size1; ++i) {
                                f_2 optionalClient = (f_2) optionalClients.get(i);
                                int availability = availabilityChecker.checkAvailability(context, optionalClient);
                                lastResult = availability;
                                if (availability == 0) {
                                    break;
                                }
                            }
                            resultCode = lastResult;
                        } else {
                            // stops at the first required client that is not available
                            int size2 = requiredClients.size();
                            while (index < size2) {
                                f_2 requiredClient = (f_2) requiredClients.get(index);
                                int availability = availabilityChecker.checkAvailability(context, requiredClient);
                                resultCode = availability;
                                if (availability != 0) {
                                    break;
                                }
                                ++index;
                            }
                        }

                        ManagerState state1 = manager.state;
                        // Any code other than 0 counts as a failure, and no client is connected.
                        if (resultCode != 0) {
                            ConnectionResult connectionResult = new ConnectionResult(resultCode, null);
                            ResultRunnable resultRunnable = new ResultRunnable(this, manager, connectionResult);
                            Handler handler = state1.handler;
                            int what = 1;
                            // Message code 1 carries the runnable for the handler to run.
                            handler.sendMessage(handler.obtainMessage(what, resultRunnable));

                            return;

                        }
                        // The sign-in client is started only after the availability pass succeeds.
                        if (manager.signingIn) {
                            signinapi.SignInClient signInClient = manager.client;
                            if (signInClient != null) {
                                signInClient.connect();
                            }
                        }

                        // The same map is read again, so its values must also work as a
                        // ClientConfig.
                        Iterator clientIterator = clientMap.keySet().iterator();
                        while (true) {
                            if (!clientIterator.hasNext()) {
                                return;

                            }
                            f_2 connectingClient = (f_2) clientIterator.next();
                            clientsettings.ClientConfig config = (clientsettings.ClientConfig) clientMap.get(connectingClient);
                            // e is called again on each client before its own recheck.
                            connectingClient.e();
                            int availability = availabilityChecker.checkAvailability(context, connectingClient);
                            // A client that has become unavailable since the first pass gets a
                            // ConnectionTask, and the loop moves on to the next client.
                            if (availability != 0) {
                                ConnectionTask connectionTask = new ConnectionTask(manager, config);
                                Handler handler2 = state1.handler;
                                handler2.sendMessage(handler2.obtainMessage(1, connectionTask));

                            } else {
                                connectingClient.n(config);

                            }
                        }

                    }

                    f_2 client = (f_2) keyIterator.next();
                    client.e();
                    // The map value decides the list: optional false means required.
                    if (!((ClientStatus) clientMap.get(client)).optional) {
                        requiredClients.add(client);

                    } else {
                        optionalClients.add(client);
                    }
                }

        }


    }

}
