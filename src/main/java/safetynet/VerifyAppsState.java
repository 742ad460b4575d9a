package safetynet;

public enum VerifyAppsState {

    INITIAL_STATE(0),  // Status unknown
    DISABLED(1),  // Verify Apps is disabled
    ENABLED(2), // Verify Apps is enabled
    UNSUPPORTED_DEVICE(3); // The Verify Apps request was not successful

    public final int code;

    VerifyAppsState(int code) {
        this.code = code;
    }
}
