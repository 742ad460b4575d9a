package licensing;

/**
 * Injected into AppServices and CheckStateReceiver; it holds no state of its own.
 */
public final class LicenseRepository {
}
