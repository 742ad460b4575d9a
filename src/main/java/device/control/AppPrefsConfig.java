/*
 * Empty subclass of PrefsConfig that adds no members or behaviour.
 */
package device.control;

import com.solmetro.gd.ndkproxy.util.PrefsConfig;

public final class AppPrefsConfig extends PrefsConfig {
}
