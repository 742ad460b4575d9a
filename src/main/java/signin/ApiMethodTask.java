/*
 * Runs a remote call and reports how it ended through a completion source. runOn calls the
 * subclass's execute; a RemoteException becomes a Status through ExceptionConverter, which
 * reportFailure wraps in i_2. A RuntimeException goes to the completer unchanged. A
 * DeadObjectException is reported and then rethrown, so the caller also sees the dead connection.
 */
package signin;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i_2;

public abstract class ApiMethodTask extends TaskApiCall {

    /**
     * Receives every failure reported by this task.
     */
    public final completion.CompletionSource completer;

    public ApiMethodTask(int type, completion.CompletionSource completer) {
        super(type);
        this.completer = completer;
    }

    @Override
    public final void reportFailure(Status status) {
        i_2 e = new i_2(status);
        this.completer.setException(e);
    }

    @Override
    public final void reportException(RuntimeException exception) {
        this.completer.setException(((Exception)exception));
    }

    @Override
    public final void runOn(ApiClientConnection connection) throws DeadObjectException {
        try {
            this.execute(connection);
        }
        catch(DeadObjectException deadObjectException) {
            this.reportFailure(ExceptionConverter.toStatus(((RemoteException)deadObjectException)));
            // Rethrown after reporting, so the failure reaches both the completer and the caller.
            throw deadObjectException;
        }
        catch(RemoteException remoteException) {
            this.reportFailure(ExceptionConverter.toStatus(remoteException));
        }
        catch(RuntimeException runtimeException) {
            this.completer.setException(((Exception)runtimeException));
        }
    }

    public abstract void execute(ApiClientConnection connection) throws RemoteException;
}
