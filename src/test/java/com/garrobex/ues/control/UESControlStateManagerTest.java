package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.UESApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UESControlStateManagerTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    private static UESAppStateListener recorder(List<String> events) {
        return new UESAppStateListener() {
            @Override public void onActivated() { events.add("activated"); }
            @Override public void onDeactivated(boolean force) { events.add("deactivated by server " + force); }
            @Override public void onNotActivated() { events.add("not activated"); }
        };
    }

    @Test
    public void listenersFollowActivationAndADeactivationPulledOnResume() throws Exception {
        UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // The app started on a device not activated; it is activated earlier and the server holds a deactivation.
        app.uesControl.registerStateListener(recorder(events));
        device.activate("deactivate");
        ShadowLooper.idleMainLooper();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals(List.of("not activated", "activated", "deactivated by server true"), events);
        List<String> late = new ArrayList<>();
        app.uesControl.registerStateListener(recorder(late));
        assertEquals(List.of("not activated"), late);
    }
}
