package stubs.control;

import android.util.Log;

import com.garrobex.ues.control.MessageReceiver;
import com.garrobex.ues.control.UESPushState;
import com.garrobex.ues.control.UESStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the message hub of libues_app: the natives of UESMessageDataProxyInternal (state
 * messages between the engine and the app's listeners) and UESMessagingProviderProxyInternal
 * (messages between services, delivered to the receivers registered under the destination name).
 */
public final class Messages {
    private static final Map<Integer, List<UESStateListener>> listeners = new HashMap<>();
    private static final Map<String, List<MessageReceiver>> receivers = new HashMap<>();
    /** The app process the registrations belong to. */
    private static Object process;

    private Messages() {}

    /** A new process (the host starts a new application in the same JVM) starts with no registrations. */
    private static void ownProcess() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (app != null && app != process) {
            listeners.clear();
            receivers.clear();
            process = app;
        }
    }

    public static synchronized void initialize(Object self, int[] types, UESStateListener listener) {
        if (types == null || listener == null) return;
        ownProcess();
        for (int type : types) {
            listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
        }
    }

    /** From the app: a push token to register with the push server, or a push message to hand on. */
    public static void send(Object self, int type, HashMap<String, String> message) {
        if (type == UESPushState.REGISTER_PUSH_TOKEN.getValue()) {
            Engine.registerPushToken(message);
        } else if (type == UESPushState.CONSUME_PUSH_MESSAGE.getValue()) {
            broadcast(type, message);
        }
    }

    /** Hands a state message to every listener registered for its type, each with its own copy. */
    static void broadcast(int type, HashMap<String, String> data) {
        List<UESStateListener> targets;
        synchronized (Messages.class) {
            targets = new ArrayList<>(listeners.getOrDefault(type, List.of()));
        }
        for (UESStateListener listener : targets) {
            try {
                listener.updateState(type, new HashMap<>(data));
            } catch (RuntimeException e) {
                failed(e);
            }
        }
    }

    public static synchronized void ndkRegister(Object self, String name, MessageReceiver handler) {
        ownProcess();
        receivers.computeIfAbsent(name, k -> new ArrayList<>()).add(handler);
    }

    public static synchronized void ndkUnregister(Object self, String name, MessageReceiver handler) {
        List<MessageReceiver> registered = receivers.get(name);
        if (registered != null) registered.remove(handler);
    }

    public static void ndkSendMessage(Object self, String destination, String name, String type, String message) {
        List<MessageReceiver> targets;
        synchronized (Messages.class) {
            targets = new ArrayList<>(receivers.getOrDefault(destination, List.of()));
        }
        for (MessageReceiver receiver : targets) {
            try {
                receiver.onReceived(name, type, message);
            } catch (RuntimeException e) {
                failed(e);
            }
        }
    }

    /** A listener's exception is logged and cleared, as the engine does with one its JNI call returns. */
    private static void failed(RuntimeException e) {
        Log.e("ues_app", "listener failed", e);
    }
}
