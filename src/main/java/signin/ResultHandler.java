/*
 * Handles pending-result messages by their what code. Code 1 carries a Pair in obj. Code 2 carries
 * a BasePendingResult, which gets e(Status.r). Every other code is logged with Log.wtf.
 */
package signin;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.activity.ComponentActivity$4$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.t_2;

import app.dispatch.DebugLog;

public final class ResultHandler extends handlers.HandlerBase {

    @Override
    public final void handleMessage(Message message) {
        int mode = message.what;
        if (mode == 1) {
            // The Pair's second element must be a t_2.
            Pair pair = (Pair) message.obj;
            ComponentActivity$4$$ExternalSyntheticThrowCCEIfNotNull0.m(pair.first);

            t_2 resultSuccess = (t_2) pair.second;
            try {
                throw null;

            } catch (RuntimeException runtimeException) {
                ResultLogger resultLogger = BasePendingResult.l;
                throw runtimeException;
            }

        }
        // The new Exception passed to Log.wtf records the stack at the point where the unknown
        // code arrived.
        if (mode != 2) {
            Log.wtf("BasePendingResult", DebugLog.concat("Don't know how to handle message: ", mode), new Exception());
        } else {
            ((BasePendingResult) message.obj).e(Status.r);
        }
    }

    /**
     * The looper decides which thread runs handleMessage.
     */
    public ResultHandler(Looper looper, int type) {
        super(looper, type);
    }

}
