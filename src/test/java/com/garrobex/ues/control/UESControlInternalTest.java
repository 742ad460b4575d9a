package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.emoji.EmojiInitializer;

import control.IdControlBase;

import idservice.DeviceIdReceiverState;

import com.garrobex.protect.UESApplication;
import com.garrobex.ues.control.auth.AuthActivity;
import com.garrobex.ues.control.auth.Browser;
import com.garrobex.ues.control.model.ActivationCredential;
import com.garrobex.ues.control.model.ActivationStatus;
import com.garrobex.ues.control.model.ConfigurationOption;
import com.garrobex.ues.control.model.EnvironmentType;
import com.garrobex.ues.control.utility.TaskExecutorInternal;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.control.SignIn;

/** Activation through the app's UES control, as the app started it on a device not activated. */
@RunWith(RobolectricTestRunner.class)
public class UESControlInternalTest {
    private final List<ActivationStatus> results = new ArrayList<>();
    private final Function1<ActivationStatus, Unit> result = status -> {
        synchronized (results) {
            results.add(status);
        }
        return Unit.INSTANCE;
    };
    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();
    private static String issuer;
    private File settings;
    private UESControl control;
    private int reported;

    private void settings(String eid, String accept) throws Exception {
        Files.writeString(settings.toPath(), "ues.eid.url=" + eid + "\nues.custom.domains=protect.example\n"
                + "ues.activation.credentials=user@protect.example:123456,UES-QR-7F3A9C\nues.activation.accept=" + accept + "\n");
    }

    /** The next result of an activation, once the app's task has reported it. */
    private ActivationStatus next() throws Exception {
        for (int i = 0; i < 250 && results.size() <= reported; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results.get(reported++);
    }

    /** The sign-in screen opens; the user signs in on its page (stubs.control.SignIn answers) or nothing answers. */
    private ActivationStatus signIn() throws Exception {
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started != null && !AuthActivity.class.getName().equals(started.getComponent().getClassName())) started = null;
            Thread.sleep(20);
        }
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        for (int i = 0; i < 250 && results.size() <= reported; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Browser.signIn(screen);
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        return next();
    }

    @Before
    public void initialize() throws Exception {
        if (issuer == null) issuer = SignIn.start();
        settings = File.createTempFile("settings", ".properties");
        System.setProperty("stubs.settings", settings.getPath());
        settings(issuer, "true");
        // A process of its own, as on a device (statics outlive a test in the sandbox).
        EmojiInitializer.getInstance().context = app;
        IdControlBase.instance = null;
        DeviceIdReceiverState.receiverRegistered = false;
        Browser.install(app);
        control = app.uesControl;
    }

    @Test
    public void aBlockThatThrowsLeavesLaterBlocksRunning() throws Exception {
        TaskExecutorInternal executor = new TaskExecutorInternal();
        executor.execute(false, continuation -> { throw new IllegalStateException("block failed"); });
        CountDownLatch ran = new CountDownLatch(1);
        executor.execute(false, continuation -> { ran.countDown(); return Unit.INSTANCE; });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void activatesWithAcceptedCredentialsOnlyAndDeactivates() throws Exception {
        control.activate(result);
        assertEquals(ActivationStatus.InvalidParameters, next());
        control.configure(ConfigurationOption.Companion.get(EnvironmentType.Production), ok -> Unit.INSTANCE);
        control.activate(new ActivationCredential("other.example", "user@protect.example", "123456"), result);
        assertEquals(ActivationStatus.InvalidCustomDomain, next());
        control.activate(new ActivationCredential("protect.example", "user@protect.example", "000000"), result);
        assertEquals(ActivationStatus.Failure, next());
        control.activate("", result);
        assertEquals(ActivationStatus.Failure, next());
        // Nothing answers at the sign-in service: the sign-in screen reports it.
        settings("https://localhost:1/eid", "true");
        control.activate("UES-QR-7F3A9C", result);
        assertEquals(ActivationStatus.RequestTokenFailure, signIn());
        settings(issuer, "false");
        control.activate("UES-QR-7F3A9C", result);
        assertEquals(ActivationStatus.RegistrationFailure, signIn());
        settings(issuer, "true");
        control.activate(new ActivationCredential("protect.example", "user@protect.example", "123456"), result);
        assertEquals(ActivationStatus.Success, signIn());
        assertEquals(true, control.isActivated());
        List<Boolean> deactivated = new ArrayList<>();
        control.deactivate(ok -> { deactivated.add(ok); return Unit.INSTANCE; });
        control.deactivate(ok -> { deactivated.add(ok); return Unit.INSTANCE; });
        for (int i = 0; i < 250 && deactivated.size() < 2; i++) Thread.sleep(20);
        assertEquals(List.of(true, false), deactivated);
        assertEquals(false, control.isActivated());
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }
}
