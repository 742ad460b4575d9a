package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.MTDPolicy;

import java.util.HashMap;

/**
 * The engine's configuration as the data-collection side sees it: whether MTD runs, whether the
 * container is locked, the MTD policy (filled by the engine), and the inject calls that hand
 * collected data to the engine, stamped with the time it was collected.
 */
public class DarkModeConfig {
    private MTDPolicy policy;

    public native boolean isMTDEnabled();

    public native boolean isContainerLocked();

    private native void ndkGetMTDPolicy(MTDPolicy policy);

    /** The policy last fetched from the engine; refresh fetches it again. */
    public synchronized MTDPolicy getMTDPolicy(boolean refresh) {
        if (refresh || policy == null) {
            MTDPolicy fetched = new MTDPolicy();
            ndkGetMTDPolicy(fetched);
            policy = fetched;
        }
        return policy;
    }

    /** The device's system properties, name to value, as the engine reads them. */
    public native HashMap<String, String> collectSystemProperties();

    public native void injectDataFloat(long time, String key, float value);

    public native void injectDataString(long time, String key, String value);

    public native void injectDataInt(long time, String key, int value);

    public native void injectDataArray(long time, String key, Object[] value);

    public native void injectDataHashMap(long time, String key, HashMap value);

    public native void injectDataObject(long time, String key, Object value);
}
