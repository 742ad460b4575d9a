package stubs.sensors;

import android.content.Context;
import android.util.Log;

import com.garrobex.dynamics.ndkproxy.utils.UserPreferences;
import com.garrobex.security.attestation.AttestationInitializer;
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.solmetro.gd.ndkproxy.util.NotifHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.Settings;

/**
 * Stands in for the MTD data-collection part of the native engine (libues_app, through
 * stubs/native/ues_app/sensors.c): the natives of DarkModeConfig, NotifHandler, GDDeviceInfo and
 * PrefsConfig. The engine starts with the device info (GDDeviceInfo.init, at UES control start):
 * it then hands the Knox licence handler its context, applies its MTD policy to the sensors
 * (NotifHandler.checkConfig; again on each activation or deactivation, as MTD is on for an
 * activated device only), sets up the attestations and asks for them, and sets up the device
 * probes. The policy is what the MTD server decides: the settings "mtd.policy.<part>.<field>" fill
 * the fields of MTDPolicy's parts (for example
 * mtd.policy.mDataCollectionConfig.mBatterySensorEnabled=true).
 * What the sensors inject is kept, in order, as the engine would upload it.
 */
public final class Engine {
    private static final String TAG = "stubs.sensors";
    /** Each injected item: {time, key, value}. */
    public static final List<Object[]> injected = new ArrayList<>();
    public static final HashMap<String, Object> deviceInfo = new HashMap<>();
    public static NotifHandler handler;

    private Engine() {}

    /** MTD is on for an activated device of a tenant that enables it. */
    public static boolean isMTDEnabled(Object self) {
        return stubs.control.Engine.getActivatedState(self) && Settings.list("ues.enabled.services").contains("com.garrobex.mtd");
    }

    /**
     * The device was activated or deactivated: the engine applies its policy again, as at its start,
     * and on activation asks for the attestations.
     */
    public static void activationChanged() {
        if (handler != null) handler.checkConfig(Device.context());
        if (stubs.control.Engine.getActivatedState(null)) Attestations.requestAll();
    }

    public static boolean isContainerLocked(Object self) {
        return Boolean.parseBoolean(Settings.get("mtd.container.locked"));
    }

    public static void ndkGetMTDPolicy(Object self, Object policy) {
        try {
            for (Field part : policy.getClass().getFields()) {
                Object config = part.get(policy);
                for (Class<?> c = config.getClass(); c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        String value = Settings.get("mtd.policy." + part.getName() + "." + field.getName());
                        if (!value.isEmpty() && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(config, parse(field.getType(), value));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object parse(Class<?> type, String value) {
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == int.class) return Integer.parseInt(value);
        if (type == float.class) return Float.parseFloat(value);
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** The device's system properties, as getprop lists them. */
    public static HashMap<String, String> collectSystemProperties(Object self) {
        HashMap<String, String> properties = new HashMap<>();
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String name : new String[]{"ro.build.fingerprint", "ro.build.type", "ro.build.tags", "ro.debuggable",
                    "ro.secure", "ro.product.model", "ro.product.manufacturer", "ro.build.version.sdk",
                    "ro.build.version.security_patch", "ro.boot.verifiedbootstate"}) {
                String value = (String) get.invoke(null, name);
                if (value != null && !value.isEmpty()) properties.put(name, value);
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "system properties unreadable", e);
        }
        return properties;
    }

    public static void injectDataFloat(Object self, long time, String key, float value) {
        inject(time, key, value);
    }

    public static void injectDataString(Object self, long time, String key, String value) {
        inject(time, key, value);
    }

    public static void injectDataInt(Object self, long time, String key, int value) {
        inject(time, key, value);
    }

    public static void injectDataArray(Object self, long time, String key, Object[] value) {
        inject(time, key, value);
    }

    public static void injectDataHashMap(Object self, long time, String key, HashMap value) {
        inject(time, key, value);
    }

    public static void injectDataObject(Object self, long time, String key, Object value) {
        inject(time, key, value);
    }

    private static void inject(long time, String key, Object value) {
        synchronized (injected) {
            injected.add(new Object[]{time, key, value});
        }
        Log.i(TAG, "inject " + key + " @" + time);
    }

    /** The values injected under key, oldest first. */
    public static List<Object> injected(String key) {
        List<Object> values = new ArrayList<>();
        synchronized (injected) {
            for (Object[] item : injected) {
                if (item[1].equals(key)) values.add(item[2]);
            }
        }
        return values;
    }

    /** The engine's notification handler: with it, the engine applies its policy to the sensors. */
    public static void init(Object self) {
        handler = (NotifHandler) self;
        handler.checkConfig(Device.context());
    }

    /** GDDeviceInfo.init: the engine reads the device facts through GDDeviceInfo's getters, then starts. */
    public static void initializeDeviceInfo(Object self) {
        for (Method method : self.getClass().getDeclaredMethods()) {
            if (method.getParameterCount() == 0 && method.getName().matches("(get|is).*") && !Modifier.isStatic(method.getModifiers())) {
                try {
                    method.setAccessible(true);
                    deviceInfo.put(method.getName(), method.invoke(self));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Log.w(TAG, "device info " + method.getName(), e);
                }
            }
        }
        Context context = Device.context();
        // The Knox licence handler the Knox attestation needs; the app sets the licence on activation.
        KnoxLicenseHandler.getInstance().init(context, null);
        new NotifHandler().init();
        String apiKey = Settings.get("mtd.attestation.api.key");
        if (!apiKey.isEmpty()) {
            AttestationInitializer.initialize(context, apiKey);
        }
        Attestations.requestAll();
        new UserPreferences().nI();
    }

    public static void prefsInit(Object self) {
    }

    /** PrefsConfig.initDeviceInfo: the identity facts the analytics-identity sensor hands over. */
    public static void initDeviceInfo(Object cls, String[] values, int apiLevel, boolean locationEnabled) {
        String[] names = {"deviceModel", "hardware", "language", "osType", "osVersion", "osIncremental", "securityPatch",
                "appName", "appId", "appVersion", "appDocs", "appCache", "appCore", "permissions", "androidDeviceType"};
        long time = System.currentTimeMillis();
        for (int i = 0; i < names.length; i++) {
            inject(time, names[i], values[i]);
        }
        inject(time, "apiLevel", apiLevel);
        inject(time, "locationServicesEnabled", locationEnabled ? 1 : 0);
    }
}
