package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.emoji.EmojiInitializer;

import control.IdControlBase;

import idservice.IdServiceState;

import com.garrobex.ues.control.auth.AuthActivity;
import com.garrobex.ues.control.auth.Browser;
import com.garrobex.ues.control.model.ActivationCredential;
import com.garrobex.ues.control.model.ActivationStatus;
import com.garrobex.ues.control.model.ConfigurationOption;
import com.garrobex.ues.control.model.EnvironmentType;
import com.garrobex.ues.control.model.UESAppInfo;
import com.garrobex.ues.control.pushmessage.FCMManager;
import com.garrobex.ues.control.utility.TaskExecutor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import services.ServiceRepository;

import stubs.control.SignIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UESControlInternalTest {
    private final List<ActivationStatus> results = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private static String issuer;
    private File settings;
    private UESControlInternal control;

    private void settings(String accept) throws Exception {
        Files.writeString(settings.toPath(), "ues.eid.url=" + issuer + "\nues.custom.domains=protect.example\n"
                + "ues.activation.credentials=user@protect.example:123456,UES-QR-7F3A9C\nues.activation.accept=" + accept + "\n");
    }

    /** The user signs in on the page the sign-in screen opens (stubs.control.SignIn answers). */
    private ActivationStatus signIn() throws Exception {
        int before = results.size();
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 250 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Browser.signIn(screen);
            Thread.sleep(20);
        }
        return results.get(results.size() - 1);
    }

    @Before
    public void initialize() throws Exception {
        System.loadLibrary("ues_app");
        if (issuer == null) issuer = SignIn.start();
        settings = File.createTempFile("settings", ".properties");
        System.setProperty("stubs.settings", settings.getPath());
        settings("true");
        EmojiInitializer.getInstance().context = app;
        Browser.install(app);
        IdControlBase.instance = null;
        IdServiceState.receiverRegistered = false;
        TaskExecutor inline = FakePillar.INLINE;
        UESMessageDataProxyInternal messages = new UESMessageDataProxyInternal();
        UESControlProxyInternal proxy = new UESControlProxyInternal();
        ServiceRepository repository = new ServiceRepository();
        control = UESControlInternal_Factory.newInstance(proxy, new FCMManager(messages, inline), new UESControlStateManager(messages),
                repository, inline, new UESLifecycleHandler(proxy, messages));
        UESControlInternal_MembersInjector.injectServiceManager(control,
                UESServiceManagerInternal_Factory.newInstance(messages, proxy, repository, new UESMessagingProvider(new UESMessagingProviderProxyInternal()), inline));
        control.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
    }

    @Test
    public void activatesWithAcceptedCredentialsOnlyAndDeactivates() throws Exception {
        control.activate(status -> { results.add(status); return Unit.INSTANCE; });
        assertEquals(List.of(ActivationStatus.InvalidParameters), results);
        control.configure(ConfigurationOption.Companion.get(EnvironmentType.Production), ok -> Unit.INSTANCE);
        control.activate(new ActivationCredential("other.example", "user@protect.example", "123456"), status -> { results.add(status); return Unit.INSTANCE; });
        control.activate(new ActivationCredential("protect.example", "user@protect.example", "000000"), status -> { results.add(status); return Unit.INSTANCE; });
        control.activate("", status -> { results.add(status); return Unit.INSTANCE; });
        assertEquals(List.of(ActivationStatus.InvalidParameters, ActivationStatus.InvalidCustomDomain, ActivationStatus.Failure, ActivationStatus.Failure), results);
        settings("false");
        control.activate("UES-QR-7F3A9C", status -> { results.add(status); return Unit.INSTANCE; });
        assertEquals(ActivationStatus.RegistrationFailure, signIn());
        settings("true");
        control.activate(new ActivationCredential("protect.example", "user@protect.example", "123456"), status -> { results.add(status); return Unit.INSTANCE; });
        assertEquals(ActivationStatus.Success, signIn());
        assertEquals(true, control.isActivated());
        List<Boolean> deactivated = new ArrayList<>();
        control.deactivate(ok -> { deactivated.add(ok); return Unit.INSTANCE; });
        control.deactivate(ok -> { deactivated.add(ok); return Unit.INSTANCE; });
        assertEquals(List.of(true, false), deactivated);
        assertEquals(false, control.isActivated());
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }
}
