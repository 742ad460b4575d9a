package com.garrobex.ues.control.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garrobex.ues.control.model.ActivationOption;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthManagerTest {
    @Test
    public void signInReportsAnUnreachableIssuerAsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<AuthStatus> status = new AtomicReference<>();
        AtomicReference<HashMap<String, String>> result = new AtomicReference<>();
        new AuthManager(app).requestAuthToken(new ActivationOption("https://localhost:1/eid", "client", null, null, null), (s, r) -> {
            status.set(s);
            result.set(r);
            return Unit.INSTANCE;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        for (int i = 0; i < 200 && status.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AuthStatus.Failure, status.get());
        assertTrue(result.get().isEmpty());
        assertTrue(controller.get().isFinishing());
    }
}
