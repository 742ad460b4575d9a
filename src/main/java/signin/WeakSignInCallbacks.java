/*
 * Sign-in stub that holds its manager only through a WeakReference, so it does not keep the
 * manager alive. When a result arrives after the manager has been collected, the result is
 * dropped. Otherwise it is wrapped in a ResultRunnable and sent to the manager's state handler as
 * message code 1.
 */
package signin;

import android.os.Handler;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class WeakSignInCallbacks extends signinservice.SignInServiceStub{

    public final WeakReference callbacksRef;

   public WeakSignInCallbacks(SystemPropertiesCollector manager) {
      this.callbacksRef = new WeakReference(manager);
   }

   @Override
   public final void onSignInResult(zak response) {
      SystemPropertiesCollector manager = (SystemPropertiesCollector)this.callbacksRef.get();
      if(manager == null) {
         return;
      }

      // The manager is passed twice, once in each of the runnable's first two parameters.
      ResultRunnable resultRunnable = new ResultRunnable(manager, manager, response);
      Handler handler = manager.state.handler;
      handler.sendMessage(handler.obtainMessage(1, resultRunnable));
      return;

   }


}
