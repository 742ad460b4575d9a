package com.solmetro.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The GD SDK's in-process broadcasts: receivers registered with a filter get each matching intent
 * on the main thread.
 */
public final class GDLocalBroadcastManager {
    private static GDLocalBroadcastManager instance;
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GDLocalBroadcastManager() {
    }

    public static synchronized GDLocalBroadcastManager getInstance() {
        if (instance == null) {
            instance = new GDLocalBroadcastManager();
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        List<IntentFilter> filters = receivers.get(receiver);
        if (filters == null) {
            filters = new ArrayList<>();
            receivers.put(receiver, filters);
        }
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized boolean sendBroadcast(Intent intent) {
        boolean matched = false;
        for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
            for (IntentFilter filter : entry.getValue()) {
                if (filter.hasAction(intent.getAction())) {
                    BroadcastReceiver receiver = entry.getKey();
                    handler.post(() -> receiver.onReceive(null, intent));
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }
}
