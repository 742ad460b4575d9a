package stubs.control;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.garrobex.ues.control.UESAppState;
import com.garrobex.ues.control.UESPushState;
import com.garrobex.ues.control.UESServiceConfiguration;
import com.garrobex.ues.control.UESServiceState;
import com.garrobex.ues.control.model.ActivationStatus;
import com.garrobex.ues.control.model.UESControlSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import kotlin.jvm.functions.Function1;

import stubs.Settings;

/**
 * Stands in for the UES control engine of libues_app and the UES servers behind it: the natives
 * of UESControlProxyInternal and UESDataProvider (through stubs/native/ues_app/control.c). What
 * the engine keeps (configuration, activation, device, tenant) is stored in the app's container
 * directory; what the servers decide comes from stubs.Settings.
 */
public final class Engine {
    private static final String ENVIRONMENT = "settings.environment";
    private static final String CLIENT_ID = "settings.oidc.client.id";
    private static final String STATUS = "activation.status";

    private static HashMap<String, String> app = new HashMap<>();
    private static final HashMap<String, String[]> tokens = new HashMap<>();
    private static boolean stopped;

    private Engine() {}

    public static synchronized void initialize(Object self, HashMap<String, String> option) {
        app = new HashMap<>(option);
        stopped = false;
        tokens.clear();
        Messages.broadcast(activated() ? UESAppState.ACTIVATED.getValue() : UESAppState.NOT_ACTIVATED.getValue(), new HashMap<>());
    }

    public static synchronized void stop(Object self) {
        stopped = true;
    }

    public static synchronized void configure(Object self, HashMap<String, String> option, Function1 result) {
        boolean valid = !blank(option.get(ENVIRONMENT)) && !blank(option.get(CLIENT_ID));
        if (valid) {
            Properties state = state();
            state.setProperty(ENVIRONMENT, option.get(ENVIRONMENT));
            state.setProperty(CLIENT_ID, option.get(CLIENT_ID));
            save(state);
        }
        result.invoke(valid);
    }

    public static String getEnvironmentType(Object self) {
        return state().getProperty(ENVIRONMENT, Settings.get("ues.environment"));
    }

    public static boolean getActivatedState(Object self) {
        return activated();
    }

    /** The sign-in that the activation server hands out: its issuer and the configured client (the server's default one until the app configures one). */
    public static HashMap<String, String> getDefaultActivationOption(Object self) {
        HashMap<String, String> option = new HashMap<>();
        option.put("eid.url", Settings.get("ues.eid.url"));
        option.put("client.id", state().getProperty(CLIENT_ID, Settings.get("ues.client.id")));
        return option;
    }

    /** QR data: the activation server knows it or refuses it. */
    public static HashMap<String, String> getActivationOptionWithCredentialData(Object self, String data) {
        if (blank(data) || !Settings.list("ues.activation.credentials").contains(data.trim())) {
            return status("failure");
        }
        HashMap<String, String> option = getDefaultActivationOption(self);
        option.put("activation.credential", data.trim());
        return option;
    }

    /** Domain, user and pass code: the domain must be one the server knows, the pair one it accepts. */
    public static HashMap<String, String> getActivationOptionWithCredential(Object self, String domain, String user, String password) {
        if (blank(domain) || blank(user) || blank(password)) return status("failure");
        if (!Settings.list("ues.custom.domains").contains(domain.trim().toLowerCase())) return status("invalid.custom.domain");
        if (!Settings.list("ues.activation.credentials").contains(user.trim() + ":" + password)) return status("failure");
        HashMap<String, String> option = getDefaultActivationOption(self);
        option.put("custom.domain", domain.trim().toLowerCase());
        option.put("activation.credential", user.trim() + ":" + password);
        return option;
    }

    /**
     * Registers the device with the sign-in token; the result is an ActivationStatus value. On
     * success the engine tells its listeners ACTIVATED and asks the app for a push token.
     */
    public static void activate(Object self, HashMap<String, String> option, Function1 result) {
        ActivationStatus status;
        synchronized (Engine.class) {
            if (blank(option.get("auth.token")) || blank(option.get("device.id")) || blank(app.get("entitlement.id"))) {
                status = ActivationStatus.InvalidParameters;
            } else if (!"true".equals(Settings.get("ues.activation.accept"))) {
                status = ActivationStatus.RegistrationFailure;
            } else {
                Properties state = state();
                state.setProperty("activated", "true");
                state.setProperty("device.id", option.get("device.id"));
                state.setProperty("tenant.id", Settings.get("ues.tenant.id"));
                state.setProperty("activation.date", Long.toString(System.currentTimeMillis()));
                save(state);
                status = ActivationStatus.Success;
            }
        }
        result.invoke(status.getValue());
        if (status == ActivationStatus.Success) {
            Messages.broadcast(UESAppState.ACTIVATED.getValue(), new HashMap<>());
            HashMap<String, String> push = new HashMap<>();
            push.put("isDev", Boolean.toString(!"settings.environment.production".equals(getEnvironmentType(self))));
            Messages.broadcast(UESPushState.REQUEST_PUSH_TOKEN.getValue(), push);
            stubs.sensors.Engine.activationChanged();
        }
    }

    public static void deactivate(Object self, Function1 result) {
        boolean done = activated() && !stopped;
        if (done) clear();
        result.invoke(done);
        if (done) Messages.broadcast(UESAppState.DEACTIVATED.getValue(), new HashMap<>());
        if (done) stubs.sensors.Engine.activationChanged();
    }

    /** Pulls the command waiting on the server, once per command: update.services or deactivate. */
    public static void requestServerCommands(Object self) {
        String command = Settings.get("ues.server.command");
        Properties state = state();
        if (!activated() || stopped || command.isEmpty() || command.equals(state.getProperty("command.done"))) return;
        state.setProperty("command.done", command);
        save(state);
        if (command.equals("update.services")) {
            Messages.broadcast(UESServiceState.UPDATING_SERVICES.getValue(), new HashMap<>());
        } else if (command.equals("deactivate")) {
            clear();
            HashMap<String, String> data = new HashMap<>();
            data.put("deactivated.by", "server");
            Messages.broadcast(UESAppState.DEACTIVATED.getValue(), data);
            stubs.sensors.Engine.activationChanged();
        }
    }

    /** The tenant's enabled services among those the app supports; none before activation. */
    public static HashMap<String, String> getServiceConfiguration(Object self) {
        HashMap<String, String> configuration = new HashMap<>();
        if (!activated()) return configuration;
        List<String> supported = List.of(app.getOrDefault("app.supported.services", "").split(","));
        List<String> enabled = new ArrayList<>(Settings.list("ues.enabled.services"));
        enabled.retainAll(supported);
        configuration.put("app.enabled.services", String.join(",", enabled));
        return configuration;
    }

    public static Object requestSettingData(Object self) {
        Properties state = state();
        return new UESControlSetting(Logs.debug,
                state.getProperty("tenant.id", ""), Long.parseLong(state.getProperty("activation.date", "0")));
    }

    /** A service's configuration, for an enabled service of an activated device only. */
    public static Object requestConfiguration(Object self, String serviceName) {
        HashMap<String, String> enabled = getServiceConfiguration(self);
        if (blank(serviceName) || !List.of(enabled.getOrDefault("app.enabled.services", "").split(",")).contains(serviceName)) {
            return null;
        }
        Properties state = state();
        UESServiceConfiguration configuration = new UESServiceConfiguration();
        configuration.setDeviceId(state.getProperty("device.id"));
        configuration.setTenantId(state.getProperty("tenant.id"));
        configuration.setEndpointId(state.getProperty("device.id") + "@" + serviceName);
        configuration.setEcoId(state.getProperty("tenant.id"));
        configuration.setClientId(state.getProperty(CLIENT_ID, ""));
        configuration.setEntitlementId(app.getOrDefault("entitlement.id", ""));
        configuration.setEntitlementVersion(app.getOrDefault("entitlement.version", ""));
        configuration.setDeploymentType(getEnvironmentType(self));
        configuration.setIssuerUrl(Settings.get("ues.eid.url"));
        String info = Settings.get("ues.service.info." + serviceName);
        configuration.setServiceInfo(info.isEmpty() ? "{}" : info);
        return configuration;
    }

    /**
     * A token for a scope the token server grants, to an activated device: code 0 with "jwt.token",
     * reused until it expires unless forceCreate; otherwise code 1 with no data.
     */
    public static synchronized void requestToken(Object self, String scope, boolean forceCreate, int validitySeconds, ResultReceiver callback) {
        if (!activated() || blank(scope) || validitySeconds <= 0 || !Settings.list("ues.token.scopes").contains(scope)) {
            callback.send(1, null);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String[] token = tokens.get(scope);
        if (forceCreate || token == null || Long.parseLong(token[1]) <= now) {
            Properties state = state();
            String claims = "{\"sub\":\"" + state.getProperty("device.id") + "\",\"tid\":\"" + state.getProperty("tenant.id")
                    + "\",\"scp\":\"" + scope + "\",\"iat\":" + now + ",\"exp\":" + (now + validitySeconds) + "}";
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            token = new String[] {encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".", Long.toString(now + validitySeconds)};
            tokens.put(scope, token);
        }
        Bundle bundle = new Bundle();
        bundle.putCharArray("jwt.token", token[0].toCharArray());
        callback.send(0, bundle);
    }

    /** The push server registration: the token, or a retry when the app had none. */
    static void registerPushToken(HashMap<String, String> registration) {
        Properties state = state();
        if (!"true".equals(state.getProperty("activated"))) return;
        if ("true".equals(registration.get("retry")) || blank(registration.get("token"))) {
            state.remove("push.token");
        } else {
            state.setProperty("push.token", registration.get("type") + ":" + registration.get("token"));
        }
        save(state);
    }

    static boolean activated() {
        return "true".equals(state().getProperty("activated"));
    }

    /** Forgets the activation; the configuration stays. */
    private static synchronized void clear() {
        tokens.clear();
        Properties state = state(), kept = new Properties();
        for (String key : new String[] {ENVIRONMENT, CLIENT_ID}) {
            if (state.containsKey(key)) kept.setProperty(key, state.getProperty(key));
        }
        save(kept);
    }

    private static HashMap<String, String> status(String value) {
        HashMap<String, String> option = new HashMap<>();
        option.put(STATUS, value);
        return option;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static synchronized Properties state() {
        Properties state = new Properties();
        File file = stateFile();
        if (file != null && file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                state.load(in);
            } catch (IOException e) {
                // An unreadable store reads as a device never activated.
            }
        }
        return state;
    }

    private static synchronized void save(Properties state) {
        File file = stateFile();
        if (file == null) return;
        try (OutputStream out = new FileOutputStream(file)) {
            state.store(out, "ues engine");
        } catch (IOException e) {
            throw new IllegalStateException("ues engine store not writable: " + file, e);
        }
    }

    private static File stateFile() {
        String dir = app.get("app.container.dir");
        return blank(dir) ? null : new File(dir, "ues_engine.properties");
    }
}
