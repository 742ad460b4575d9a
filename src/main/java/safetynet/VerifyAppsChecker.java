package safetynet;

import android.content.Context;

public final class VerifyAppsChecker implements VerifyAppsHost {

    // The current Verify Apps state
    public VerifyAppsState status = VerifyAppsState.INITIAL_STATE;

    // Listener that will be called once the request is done
    public final VerifyAppsListener listener = new VerifyAppsListener(this);

    // Synchronization object for SafetyNet blocking call
    public final Object lock = new Object();

    // Application's context
    public Context context;

}
