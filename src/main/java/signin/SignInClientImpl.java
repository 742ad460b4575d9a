/*
 * Sign-in service stub that also takes connection events. It takes its scopes from
 * settings.requiredScopes and its builder from SignIn.CLIENT_BUILDER. callbacks and client are not
 * set by the constructor and must be assigned before any callback arrives: b and g read callbacks,
 * and l reads client. Sign-in results are posted to the handler instead of being handled on the
 * calling thread.
 */
package signin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

public final class SignInClientImpl extends signinservice.SignInServiceStub implements m_2, n_2 {
    public static final clientapi.ClientBuilder CLIENT_BUILDER = signinapi.SignIn.CLIENT_BUILDER;
    public final Context context;
    public final Handler handler;
    public final clientapi.ClientBuilder clientBuilder;
    /**
     * Set after construction; b and g use it without a null check.
     */
    public ManagerCallbacks callbacks;
    public final clientsettings.ConnectionSettings options;
    public final Set scopes;
    /**
     * Set after construction; l uses it without a null check.
     */
    public signinapi.SignInClient client;

   public SignInClientImpl(Context context, Handler handler, clientsettings.ConnectionSettings settings){
      this.context = context;
      this.handler = handler;
      this.options = settings;
      this.scopes = settings.requiredScopes;
      this.clientBuilder = CLIENT_BUILDER;
   }

@Override
public final void b(int cause)
{
    ManagerCallbacks managerCallbacks = this.callbacks;
    // Finds this manager's connection in the clients map by the callbacks' key.
    ApiClientConnection connection = (ApiClientConnection) managerCallbacks.manager.clients.get(managerCallbacks.key);
    // If no connection is registered for the key, the event is dropped.
    if (connection == null) {
        return;
    }
    // A connection that is still signing in fails with code 17 instead of reporting a suspension.
    if (connection.signingIn) {
        connection.failWith(new ConnectionResult(17));
    } else {
        connection.onConnectionSuspended(cause);
    }

}

@Override
public final void onSignInResult(zak response)
{
    // Wraps this object and the response so the handler's thread does the processing.
    androidx.appcompat.widget.k_2 runnable = new androidx.appcompat.widget.k_2(16,this,response);
    this.handler.post(runnable);

}

@Override
public final void g(ConnectionResult result){
    this.callbacks.onConnectionFailed(result);
}

@Override
public final void l(Bundle bundle){
    this.client.registerCallbacks(this);
}

}
