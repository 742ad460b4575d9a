package com.garrobex.ues.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import app.emoji.EmojiInitializer;

import control.IdControlBase;

import idservice.IdServiceState;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import services.ServiceRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UESControlInternalTest {
    private final List<ActivationStatus> results = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private File settings;
    private UESControlInternal control;

    private void settings(String accept) throws Exception {
        Files.writeString(settings.toPath(), "ues.eid.url=https://localhost:1/eid\nues.custom.domains=protect.example\n"
                + "ues.activation.credentials=user@protect.example:123456,UES-QR-7F3A9C\nues.activation.accept=" + accept + "\n");
    }

    private ActivationStatus signIn(String token) throws InterruptedException {
        int before = results.size();
        ResultReceiver receiver = shadowOf(app).getNextStartedActivity().getParcelableExtra("auth.result.receiver");
        Bundle result = new Bundle();
        result.putString("auth.status", "auth.status.success");
        result.putString("auth.token", token);
        receiver.send(Activity.RESULT_OK, result);
        for (int i = 0; i < 250 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results.get(results.size() - 1);
    }

    @Before
    public void initialize() throws Exception {
        System.loadLibrary("ues_app");
        settings = File.createTempFile("settings", ".properties");
        System.setProperty("stubs.settings", settings.getPath());
        settings("true");
        EmojiInitializer.getInstance().context = app;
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
        assertEquals(ActivationStatus.RegistrationFailure, signIn("token"));
        settings("true");
        control.activate(new ActivationCredential("protect.example", "user@protect.example", "123456"), status -> { results.add(status); return Unit.INSTANCE; });
        assertEquals(ActivationStatus.Success, signIn("token"));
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
