package com.garrobex.ues.control;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import messaging.MessageBroker;
import services.DataProvider;
import services.ServiceEvent;
import services.ServiceName;
import services.ServicePillar;

/** A pillar the test puts in the app's repository; it records what the service manager does to it. */
final class FakePillar extends ServicePillar {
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
