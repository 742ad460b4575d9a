package stubs.big;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.garrobex.big.core.ActivateFailureReason;
import com.garrobex.big.core.ActivateInfo;
import com.garrobex.big.core.AppRules;
import com.garrobex.big.core.DecodeLevel;
import com.garrobex.big.core.NetworkState;
import com.garrobex.big.core.Notification;
import com.garrobex.big.core.RegisterFailureReason;
import com.garrobex.big.core.RegisterInfo;
import com.garrobex.big.core.RegisterParameters;
import com.garrobex.big.core.Result;
import com.garrobex.big.core.Route;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.Settings;

/**
 * Stands in for the tunnel core (libtunnelclientcore, natives of com.garrobex.big.core.Core): the
 * registration server's answer, the tunnel's addresses and the blocking policy come from
 * stubs/settings.properties (keys big.*); the tunnel reads the IP packets the apps write to the tun
 * descriptor one at a time (by their IP length, as a tun device hands them over), counts them and
 * drops those to a blocked address, reporting each drop as a BLOCKED notification. No gateway is
 * reached: the settings say what it does (big.gateway.path.mtu: the largest packet its path carries;
 * big.gateway.session.ended: it refuses the tunnel's traffic). A core keeps its registration (not the
 * access token) in its data directory, as registration.properties, for the next core built there.
 */
public final class Core {
    private Core() {}

    /** One constructed core. */
    static final class Engine {
        Core_StopListener stop;
        Consumer<Notification> notify;
        RegisterParameters registered;
        File registration;
        volatile boolean registering, cancelled, deactivated;
        volatile Tunnel tunnel;
        final List<Notification> notifications = new ArrayList<>();
    }

    /** The running network of an engine: reads the tun descriptor (through /proc/self/fd). */
    static final class Tunnel extends Thread {
        final Engine engine;
        final RegisterInfo info;
        final Consumer<NetworkState> state;
        final Consumer<Integer> mtuChanged;
        final DecodeLevel decodeLevel;
        volatile int fd;
        volatile FileInputStream in;
        volatile boolean stopped;
        volatile long txBytes, rxBytes;
        final long started = System.currentTimeMillis();

        Tunnel(Engine engine, RegisterInfo info, Consumer<NetworkState> state, Consumer<Integer> mtuChanged, int fd,
                DecodeLevel decodeLevel) throws IOException {
            this.engine = engine;
            this.info = info;
            this.state = state;
            this.mtuChanged = mtuChanged;
            this.decodeLevel = decodeLevel;
            this.fd = fd;
            this.in = open(fd);
            setDaemon(true);
        }

        static FileInputStream open(int fd) throws IOException {
            return new FileInputStream("/proc/self/fd/" + fd);
        }

        @Override
        public void run() {
            state.accept(NetworkState.STARTING);
            state.accept(NetworkState.READY);
            byte[] packet = new byte[65535];
            while (!stopped) {
                try {
                    int n = read(in, packet);
                    if (n > 0) outgoing(packet, n);
                    else Core.sleep(10);
                } catch (IOException e) {
                    // The descriptor was closed or swapped.
                    Core.sleep(10);
                }
            }
        }

        /**
         * One packet, as a tun device hands them over: its IP header's length field (IPv4 total length,
         * IPv6 payload length after the 40-byte header) says where it ends, so packets written back to back
         * are read one by one. 0 when nothing came (the descriptor's writer closed); a header that names no
         * length hands over what it holds.
         */
        static int read(FileInputStream in, byte[] packet) throws IOException {
            int n = in.readNBytes(packet, 0, 6);
            if (n < 6) return n < 0 ? 0 : n;
            int version = (packet[0] >> 4) & 0x0f;
            int length = version == 4 ? ((packet[2] & 0xff) << 8 | (packet[3] & 0xff))
                    : version == 6 ? 40 + ((packet[4] & 0xff) << 8 | (packet[5] & 0xff)) : 0;
            if (length <= 6) return n;
            return n + in.readNBytes(packet, n, Math.min(length, packet.length) - n);
        }

        void close() {
            try {
                in.close();
            } catch (IOException e) {
                // Already closed.
            }
            closeFd(fd);
        }

        /**
         * An IPv4 packet from an app: dropped and reported when its destination is blocked. Larger than
         * big.gateway.path.mtu, it is dropped and that MTU reported; with big.gateway.session.ended=true
         * the gateway refuses it, and the core stops by itself (its stop listener; no state report).
         */
        void outgoing(byte[] packet, int length) {
            if (length >= 20 && (packet[0] >> 4) == 4) {
                String source = address(packet, 12), destination = address(packet, 16);
                int protocol = packet[9] & 0xff, headerLength = (packet[0] & 0x0f) * 4;
                boolean ports = (protocol == 6 || protocol == 17) && length >= headerLength + 4;
                int sourcePort = ports ? port(packet, headerLength) : -1;
                int destinationPort = ports ? port(packet, headerLength + 2) : -1;
                if (Settings.list("big.policy.blocked.addresses").contains(destination)) {
                    blocked(protocol, source, sourcePort, destination, destinationPort);
                    return;
                }
            }
            String pathMtu = Settings.get("big.gateway.path.mtu");
            if (!pathMtu.isEmpty() && length > Integer.parseInt(pathMtu)) {
                mtuChanged.accept(Integer.parseInt(pathMtu));
                return;
            }
            if (Boolean.parseBoolean(Settings.get("big.gateway.session.ended"))) {
                stopped = true;
                close();
                engine.stop.onStop();
                return;
            }
            txBytes += length;
        }

        void blocked(int protocol, String source, int sourcePort, String destination, int destinationPort) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", "IP").put("protocol", protocol).put("destDomain", "").put("destIp", destination)
                        .put("destPort", destinationPort).put("srcIp", source).put("srcPort", sourcePort)
                        .put("name", Settings.get("big.policy.name")).put("msg", Settings.get("big.policy.message"))
                        .put("coId", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Notification notification = new Notification(Long.toString(NOTIFICATION_IDS.incrementAndGet()), System.currentTimeMillis(),
                    Notification.Type.BLOCKED, json.toString());
            synchronized (engine.notifications) {
                engine.notifications.add(0, notification);
            }
            if (engine.notify != null) engine.notify.accept(notification);
        }
    }

    /** Core.StopListener without naming the nested type in a field signature. */
    interface Core_StopListener {
        void onStop();
    }

    static final Map<Long, Engine> engines = new ConcurrentHashMap<>();
    /** Notification ids are numbers, as the notification list keys its rows by them. */
    static final java.util.concurrent.atomic.AtomicLong NOTIFICATION_IDS = new java.util.concurrent.atomic.AtomicLong();
    static long lastHandle;

    static Engine engine(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) throw new IllegalStateException("core " + handle + " was destroyed");
        return engine;
    }

    public static synchronized long construct(Object cls, Context context, com.garrobex.big.core.Core.StopListener stopListener,
            String logDirectory, int logThreshold, boolean logTeeToOs, String dataDirectory, byte[] databaseKey,
            boolean verifyCertificates, String eidBaseUrl, String eidClientId, Consumer<Notification> notificationFunction) {
        Engine engine = new Engine();
        engine.stop = stopListener::onStop;
        engine.notify = notificationFunction;
        engine.registration = new File(dataDirectory, "registration.properties");
        try (FileInputStream in = new FileInputStream(engine.registration)) {
            Properties saved = new Properties();
            saved.load(in);
            engine.registered = new RegisterParameters(saved.getProperty("tenantId"), saved.getProperty("userId"), "",
                    saved.getProperty("endpointId"), saved.getProperty("bigUrl"));
        } catch (IOException e) {
            // Not registered in this directory.
        }
        engines.put(++lastHandle, engine);
        return lastHandle;
    }

    /**
     * The registration server's answer, on another thread: big.register.result names a
     * RegisterFailureReason to refuse with; an empty token is INVALID_TOKEN, a missing server address
     * FAILED; a cancelRegister before the answer gives CANCELLED.
     */
    public static void register(Object cls, long handle, RegisterParameters parameters,
            Consumer<Result<RegisterInfo, RegisterFailureReason>> cb) {
        Engine engine = engine(handle);
        engine.registering = true;
        engine.cancelled = false;
        new Thread(() -> {
            sleep(50);
            RegisterFailureReason refused = null;
            String result = Settings.get("big.register.result");
            if (engine.cancelled) refused = RegisterFailureReason.CANCELLED;
            else if (parameters.accessToken.isEmpty()) refused = RegisterFailureReason.INVALID_TOKEN;
            else if (parameters.bigUrl.isEmpty()) refused = RegisterFailureReason.FAILED;
            else if (!result.isEmpty() && !result.equals("SUCCESS")) refused = RegisterFailureReason.valueOf(result);
            engine.registering = false;
            if (refused != null) {
                cb.accept(new Result<>(refused));
                return;
            }
            engine.registered = parameters;
            engine.deactivated = false;
            Properties saved = new Properties();
            saved.setProperty("tenantId", parameters.tenantId);
            saved.setProperty("userId", parameters.userId);
            saved.setProperty("endpointId", parameters.endpointId);
            saved.setProperty("bigUrl", parameters.bigUrl);
            try (FileOutputStream out = new FileOutputStream(engine.registration)) {
                saved.store(out, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            cb.accept(new Result<>(registerInfo()));
        }).start();
    }

    static RegisterInfo registerInfo() {
        List<Route> routes = new ArrayList<>();
        for (String route : Settings.list("big.tunnel.routes")) routes.add(route(route));
        if (routes.isEmpty()) routes.add(route("0.0.0.0/0"));
        AppRules rules = null;
        List<String> include = Settings.list("big.policy.include.apps"), exclude = Settings.list("big.policy.exclude.apps");
        if (!include.isEmpty()) rules = new AppRules(AppRules.Action.INCLUDE, include.toArray(new String[0]));
        else if (!exclude.isEmpty()) rules = new AppRules(AppRules.Action.EXCLUDE, exclude.toArray(new String[0]));
        String mtu = Settings.get("big.tunnel.mtu");
        return new RegisterInfo(or(Settings.get("big.tunnel.address.v4"), "10.64.0.2"),
                or(Settings.get("big.tunnel.address.v6"), "fd00:64::2"),
                Settings.list("big.tunnel.dns").toArray(new String[0]),
                Settings.list("big.tunnel.dns.suffixes").toArray(new String[0]),
                mtu.isEmpty() ? 1400 : Integer.parseInt(mtu), routes.toArray(new Route[0]),
                Settings.list("big.gateway.endpoints").toArray(new String[0]), Settings.get("big.gateway.destination.id"),
                key(), key(), key(), Settings.get("big.gateway.tsp.address"), rules, false);
    }

    static Route route(String text) {
        try {
            String[] parts = text.split("/");
            Constructor<Route> constructor = Route.class.getDeclaredConstructor(byte[].class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(InetAddress.getByName(parts[0]).getAddress(), Integer.parseInt(parts[1]));
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    static byte[] key() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static void cancelRegister(Object cls, long handle) {
        Engine engine = engine(handle);
        if (engine.registering) engine.cancelled = true;
    }

    public static void getActivateInfo(Object cls, long handle, Consumer<Result<ActivateInfo, ActivateFailureReason>> cb) {
        Engine engine = engine(handle);
        RegisterParameters p = engine.registered;
        cb.accept(new Result<>(p == null || engine.deactivated
                ? new ActivateInfo(ActivateInfo.State.NOT_ACTIVATED, 0L, "", "", "", "", "")
                : new ActivateInfo(ActivateInfo.State.ACTIVATED, System.currentTimeMillis(), p.tenantId, p.userId,
                        p.endpointId, "", "")));
    }

    public static void activate(Object cls, long handle, Object parameters, Consumer<Result<ActivateInfo, ActivateFailureReason>> cb) {
        cb.accept(new Result<>(ActivateFailureReason.NOT_PROVISIONED));
    }

    public static void setDeviceInfo(Object cls, long handle, Object info) {
        engine(handle);
    }

    /** The core owns fd from here; before connecting it protects its gateway socket. */
    public static void startNetwork(Object cls, long handle, RegisterInfo info, Consumer<NetworkState> cbState,
            Consumer<Integer> cbError, Predicate<Integer> cbProtect, int fd, DecodeLevel decodeLevel, long keepAlive) {
        Engine engine = engine(handle);
        Tunnel running = engine.tunnel;
        if (running != null && !running.stopped) {
            running.stopped = true;
            running.close();
        }
        Tunnel tunnel;
        try {
            tunnel = new Tunnel(engine, info, cbState, cbError, fd, decodeLevel);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        engine.tunnel = tunnel;
        tunnel.start();
    }

    public static void changeNetworkFd(Object cls, long handle, int fd) {
        Tunnel tunnel = engine(handle).tunnel;
        if (tunnel == null) return;
        FileInputStream old = tunnel.in;
        int oldFd = tunnel.fd;
        try {
            tunnel.in = Tunnel.open(fd);
            tunnel.fd = fd;
            old.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        closeFd(oldFd);
    }

    public static void stopNetwork(Object cls, long handle) {
        Tunnel tunnel = engine(handle).tunnel;
        if (tunnel == null || tunnel.stopped) return;
        tunnel.stopped = true;
        tunnel.close();
        tunnel.state.accept(NetworkState.STOPPED);
    }

    /** The running tunnel's counters; without a tunnel, no "tunnel" object. */
    public static void getStats(Object cls, long handle, Consumer<String> cb) {
        Tunnel tunnel = engine(handle).tunnel;
        JSONObject stats = new JSONObject();
        try {
            if (tunnel != null && !tunnel.stopped) {
                stats.put("tunnel", new JSONObject().put("txBytes", tunnel.txBytes).put("rxBytes", tunnel.rxBytes)
                        .put("lost", 0.0).put("lastHandshake", tunnel.started / 1000).put("rtt", 0)
                        .put("ts", System.currentTimeMillis()).put("ip", tunnel.info.addressV4)
                        .put("transport", tunnel.info.forceTcp ? "tcp" : "udp").put("decode", tunnel.decodeLevel.name())
                        .put("endpoints", String.join(",", tunnel.info.serverEndpoints)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        cb.accept(stats.toString());
    }

    public static void getNotifications(Object cls, long handle, Consumer<Notification[]> cb, Notification.Type[] types, int n) {
        Engine engine = engine(handle);
        List<Notification> found = new ArrayList<>();
        synchronized (engine.notifications) {
            for (Notification notification : engine.notifications) {
                if (found.size() < n && List.of(types).contains(notification.type)) found.add(notification);
            }
        }
        cb.accept(found.toArray(new Notification[0]));
    }

    public static void deleteNotifications(Object cls, long handle, String[] ids) {
        Engine engine = engine(handle);
        synchronized (engine.notifications) {
            engine.notifications.removeIf(notification -> List.of(ids).contains(notification.id));
        }
    }

    /** The server forgets the endpoint, and the core its registration; the core then reports that it stopped. */
    public static void deactivate(Object cls, long handle) {
        Engine engine = engine(handle);
        engine.deactivated = true;
        engine.registered = null;
        engine.registration.delete();
        new Thread(engine.stop::onStop).start();
    }

    public static void stop(Object cls, long handle) {
        Engine engine = engine(handle);
        stopNetwork(cls, handle);
        new Thread(engine.stop::onStop).start();
    }

    public static void destroy(Object cls, long handle) {
        stopNetwork(cls, handle);
        engines.remove(handle);
    }

    /** AES-CBC with the key big.report.key (SHA-256 of its text), the IV first. */
    public static void quipEncrypt(Object cls, String input, String output) throws com.garrobex.big.core.SystemErrorException {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(Settings.get("big.report.key").getBytes("UTF-8"));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(Files.readAllBytes(Paths.get(input)));
            try (FileOutputStream out = new FileOutputStream(output)) {
                out.write(iv);
                out.write(encrypted);
            }
        } catch (Exception e) {
            throw new com.garrobex.big.core.SystemErrorException(e.getMessage());
        }
    }

    static String address(byte[] packet, int offset) {
        return (packet[offset] & 0xff) + "." + (packet[offset + 1] & 0xff) + "." + (packet[offset + 2] & 0xff) + "."
                + (packet[offset + 3] & 0xff);
    }

    static int port(byte[] packet, int offset) {
        return ((packet[offset] & 0xff) << 8) | (packet[offset + 1] & 0xff);
    }

    static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    /** The core owns the tun descriptor once started, and closes it when done. */
    static void closeFd(int fd) {
        try {
            ParcelFileDescriptor.adoptFd(fd).close();
        } catch (IOException | RuntimeException | LinkageError e) {
            // Already closed.
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
