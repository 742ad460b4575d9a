/*
 * Base pending result for a call tied to one API and one client: the constructor rejects a null
 * client or API, then stores the API and its field b as clientKey. Subclasses supply doExecute.
 * setFailedResult turns a status into a result through d and passes it to g.
 */
package signin;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.o_2;
import com.google.android.gms.common.api.t_2;

import java.util.Objects;

import logging.Utils2;

public abstract class ApiMethodImpl extends BasePendingResult {

    public final g_2 clientKey;
    public final h_2 api;
    public ApiMethodImpl(h_2 api, o_2 googleApiClient) {
        // requireNonNull runs as the argument to super, so a null client fails before the base
        // constructor runs.
        super(Objects.requireNonNull(googleApiClient, "GoogleApiClient must not be null"));
        // The API is checked only after super has already run with the client.
        if (api == null) {
            throw new java.lang.NullPointerException("Api must not be null");
        } else {
            this.clientKey = api.b;
            this.api = api;
        }
    }

    public abstract void doExecute(f_2 client);

    public final void setFailedResult(Status failedStatus) {
        // Rejects any status whose n() returns true, using the given message.
        Utils2.checkArgumentWithMessage("Failed result must not be success", !failedStatus.n());
        t_2 h = d(failedStatus);
        g(h);
    }
}
