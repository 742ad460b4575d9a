package stubs.mtd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;
import com.garrobex.ues.mtd.pillar.notification.ThreatNotificationType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;

import stubs.Settings;

/**
 * Stands in for the MTD SDK of libues_app and the MTD servers behind it (through
 * stubs/native/ues_app/mtd.c): MtdControl's start, configuration and registration, the feature
 * states (the policy's admin part from stubs.Settings, the user's part kept in the app's
 * preferences), the threat notification settings, UUIDs, the link check of message texts and the
 * Knox licence state. Callbacks into the Java side go to the private methods native code calls.
 */
public final class Mtd {
    private static boolean knoxLicenseActivated;
    private static final List<Object> featureManagers = new ArrayList<>();
    private static final Set<String> reportedMessages = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private Mtd() {}

    // MtdControl

    public static synchronized void ndkInit(Object self, Context appContext) {
        state(self, 0);
    }

    /** The MTD server registers the device of a tenant with a server address when the settings accept it. */
    public static void ndkConfigure(Object self, HashMap<String, String> configuration, boolean isWorkProfile) {
        boolean complete = !blank(configuration.get("serverUrl")) && !blank(configuration.get("tenantId"));
        boolean registered = complete && Boolean.parseBoolean(Settings.get("mtd.registration.accept"));
        main.post(() -> call(self, "onRegistrationChanged", new Class<?>[]{boolean.class}, registered));
        if (registered) {
            synchronized (Mtd.class) {
                state(self, 1);
            }
            // Outside the engine's lock: the evaluation reads the application, which the host may be
            // creating on the main thread while that thread waits for this lock.
            Threats.start();
        }
    }

    public static synchronized void ndkDisable(Object self) {
        Threats.stop();
        reportedMessages.clear();
        state(self, 2);
    }

    public static int ndkGetMsgScanStartTimeOffset(Object self) {
        return number("mtd.message.scan.start.offset.hours");
    }

    public static synchronized void ndkDeleteMessages(Object self, String[] uuids) {
        for (String uuid : uuids) {
            reportedMessages.remove(uuid);
        }
    }

    public static void ndkUpdateForegroundState(Object self, boolean isForeground) {
        if (isForeground) {
            Threats.evaluate();
        }
    }

    // FeatureManager

    public static synchronized void ndkRegisterFeatureStateListener(Object self) {
        featureManagers.add(self);
    }

    public static int ndkGetFeatureStatusByType(Object self, int featureType) {
        return status(FeatureType.values()[featureType]).getValue();
    }

    public static void ndkUpdateUserAcceptedFeatureState(Object self, int featureType, int featureStatus) {
        FeatureType type = FeatureType.values()[featureType];
        FeatureStatus old = status(type);
        preferences().edit().putInt(type.name(), featureStatus).commit();
        FeatureStatus now = status(type);
        if (old != now) {
            List<Object> listeners;
            synchronized (Mtd.class) {
                listeners = new ArrayList<>(featureManagers);
            }
            for (Object manager : listeners) {
                call(manager, "updateFeatureState", new Class<?>[]{int.class, int.class, int.class},
                        type.getValue(), old.getValue(), now.getValue());
            }
            Threats.evaluate();
        }
    }

    /** ADMIN_DISABLED unless the policy enables the feature; then the user's choice, ADMIN_ENABLED before one. */
    static FeatureStatus status(FeatureType type) {
        if (!Settings.list("mtd.features.enabled").contains(type.name())) {
            return FeatureStatus.ADMIN_DISABLED;
        }
        int user = preferences().getInt(type.name(), FeatureStatus.ADMIN_ENABLED.getValue());
        return FeatureStatus.values()[user];
    }

    // Notification settings, system state, UUIDs

    public static HashMap<Integer, Boolean> ndkGetThreatNotificationSettings(Object self) {
        List<String> enabled = Settings.list("mtd.notification.types.enabled");
        HashMap<Integer, Boolean> settings = new HashMap<>();
        for (ThreatNotificationType type : ThreatNotificationType.values()) {
            settings.put(type.getValue(), enabled.contains(type.name()));
        }
        return settings;
    }

    /** The engine asks the provider for the background state only when it reports it to the server. */
    public static void ndkRegisterSystemStateProvider(Object self) {
    }

    public static String generateUUID(Object self) {
        return UUID.randomUUID().toString();
    }

    // Message checks: the link reputation service knows the hosts in mtd.malicious.hosts

    public static void ndkCheckMessage(Object self, String text, String uuid, String sender, int messageType) {
        boolean safe = true;
        Matcher links = Patterns.WEB_URL.matcher(text);
        List<String> malicious = Settings.list("mtd.malicious.hosts");
        while (links.find()) {
            String link = links.group().toLowerCase();
            String host = link.replaceFirst("^[a-z]+://", "").split("[/:?#]")[0];
            for (String bad : malicious) {
                if (host.equals(bad) || host.endsWith("." + bad)) {
                    safe = false;
                }
            }
        }
        if (!safe) {
            synchronized (Mtd.class) {
                reportedMessages.add(uuid);
            }
        }
        boolean verdict = safe;
        new Thread(() -> call(self, "onCheckResult", new Class<?>[]{String.class, boolean.class}, uuid, verdict)).start();
    }

    // Knox licence handler proxy

    public static void registerComponent(Object self, KnoxLicenseHandler handler) {
    }

    public static synchronized void activationResultReceived(Object self, boolean activated) {
        knoxLicenseActivated = activated;
    }

    public static void licenseStateChanged(Object self, boolean activated) {
        synchronized (Mtd.class) {
            knoxLicenseActivated = activated;
        }
        Threats.evaluate();
    }

    static synchronized boolean knoxLicenseActivated() {
        return knoxLicenseActivated;
    }

    /** The engine runs in the app's process: its context is the application. */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int number(String key) {
        String value = Settings.get(key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences("stubs.mtd.features", Context.MODE_PRIVATE);
    }

    private static void state(Object self, int ordinal) {
        main.post(() -> call(self, "onStateChanged", new Class<?>[]{int.class}, ordinal));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Calls a method of the Java side the way native code does, whatever its visibility. */
    static void call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(name, types);
                    method.setAccessible(true);
                    method.invoke(target, args);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
