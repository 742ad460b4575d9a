package com.garrobex.ues.control;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.ues.control.utility.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import messaging.MessageBroker;
import services.DataProvider;
import services.ServiceEvent;
import services.ServiceName;
import services.ServicePillar;

/** A pillar that records what the service manager does to it. */
final class FakePillar extends ServicePillar {
    /** Runs each task at once on the caller's thread; like a launch, a failing task does not throw to the caller. */
    static final TaskExecutor INLINE = (force, callback) -> {
        try {
            callback.invoke(new Continuation<Unit>() {
                @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
                @Override public void resumeWith(Object result) {}
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    };

    final ServiceName id;
    final List<String> events = new ArrayList<>();
    DataProvider dataProvider;
    MessageBroker messaging;
    private boolean initialized;

    FakePillar(ServiceName id) {
        this.id = id;
    }

    @Override public ServiceName getServiceId() { return id; }
    @Override public boolean getInitialized() { return initialized; }
    @Override public List<View> getHighlights(AppCompatActivity activity) { return List.of(); }
    @Override public boolean requireUITime() { return true; }

    @Override
    public synchronized void enable(Application application, DataProvider dataProvider, MessageBroker messaging) {
        this.dataProvider = dataProvider;
        this.messaging = messaging;
        initialized = true;
        events.add("enable");
    }

    @Override
    public synchronized void disable() {
        initialized = false;
        events.add("disable");
    }

    @Override
    public synchronized void notify(ServiceEvent event, String payload) {
        events.add(event + " " + payload);
    }
}
