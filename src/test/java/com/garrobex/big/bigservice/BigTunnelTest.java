package com.garrobex.big.bigservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import bigutil.IdServiceState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BigTunnelTest.ShadowVpnBuilder.class)
public class BigTunnelTest {
    /** The host's VPN interface: a pipe whose other end stands for the apps' traffic. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        static ParcelFileDescriptor apps;

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            apps = pipe[1];
            return pipe[0];
        }
    }

    /** The sign-in token the UES control layer hands out. */
    static final AuthProvider SIGNED_IN = new AuthProvider() {
        @Override
        public Object fetchAuthToken(boolean forceRefresh, Continuation<? super AuthResult> continuation) {
            return new AuthResult(true, new AuthInfo("jwt", "user", "tenant", "endpoint", "https://localhost/big", "device"));
        }
    };

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectsAndDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BigInitializer big = new BigInitializer(app, SIGNED_IN, IdServiceState.createInitBuilder(app).build());
        ServiceManager manager = big.serviceModule.serviceManager;
        ApplicationScopeKt.launchInApplicationScope((scope, continuation) -> manager.startVpn(app, null, continuation));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("action_start_service", start.getAction());
        Robolectric.buildService(BIGVpnService.class, start).create().startCommand(0, 1);

        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);

        manager.disableTunnel();
        await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STOPPED);
    }
}
