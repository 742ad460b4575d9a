package safetynet;

/**
 * Marks the object a Verify Apps request reports its state into.
 */
public interface VerifyAppsHost {
}
