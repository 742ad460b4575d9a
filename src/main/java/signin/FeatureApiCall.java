/*
 * Turns a FeatureHolder's remote call into an ApiMethodBase. The features, flag and code go to the
 * base; doExecute casts the client to f_2 and hands it, with the completion source, to
 * task.remoteCall.
 */
package signin;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.f_2;

public final class FeatureApiCall extends ApiMethodBase {

    public final FeatureHolder task;

    public FeatureApiCall(FeatureHolder task, Feature[] features, boolean flag, int code) {
        super(features, flag, code);

        this.task = task;
    }

    @Override
    public final void doExecute(b_2 apiClient, completion.CompletionSource completionSource) {
        this.task.remoteCall.accept(((f_2)apiClient), completionSource);
    }
}
