package control;

import config.ConfigState;

import deviceid.DeviceIdListener;

import receiver.Option;

import java.util.ArrayList;

/**
 * Base of the device-id control, one per process: it keeps who waits for the device id, starts
 * the search when someone asks, and hands the id to everyone waiting once it is known.
 */
public abstract class IdControlBase implements DeviceIdListener {
    public static IdControlBase instance;
    public final ArrayList<ConfigState> waiting = new ArrayList<>();

    protected IdControlBase() {
        instance = this;
        Option.target = this::onDeviceIdBroadcast;
    }

    public abstract void restart();

    @Override
    public void onStateChanged(ConfigState state) {
        synchronized (waiting) {
            waiting.add(state);
        }
        restart();
    }

    public void notifyListeners(String deviceId) {
        ArrayList<ConfigState> listeners;
        synchronized (waiting) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ConfigState listener : listeners) {
            listener.invoke(deviceId);
        }
    }
}
