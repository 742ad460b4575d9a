package safetynet;

import com.google.android.gms.safetynet.SafetyNet;

/**
 * Created before a Verify Apps request: loading it loads the SafetyNet client classes, so a device
 * without them fails here.
 */
public final class VerifyAppsLoader {
    static final Class<?> CLIENT = SafetyNet.class;

    public VerifyAppsLoader() {
    }
}
