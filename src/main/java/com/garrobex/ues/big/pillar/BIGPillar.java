/*
 * Connects the BIG service to the host's service pillar framework. enable() keeps the application
 * context, the service configuration and the data provider, then builds a BigInitializer that gets
 * tokens through a TokenRequester bound to this pillar. When a token reply arrives,
 * createTokenResult packs the token and the configuration's identifiers into an AuthResult.
 * disable() tears the service down and clears it. The appContext, config and dataProvider fields
 * are set only in enable(), so reading them before that throws the uninitialized-property
 * exception.
 */
package com.garrobex.ues.big.pillar;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

import bigutil.BigHostConfiguration;

import com.garrobex.big.bigservice.AuthInfo;
import com.garrobex.big.bigservice.AuthResult;
import com.garrobex.big.bigservice.BigInitializer;
import com.garrobex.big.bigservice.RestartManager;
import com.garrobex.big.bigservice.StyleResources;
import com.garrobex.big.bigservice.util.Ln;
import com.garrobex.big.bigservice.view.BigStatusWidget;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.ues.service.ServiceConfiguration;

import config.Settings;
import config.SettingsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import messaging.MessageBroker;
import services.DataProvider;
import services.ServiceName;
import services.ServicePillar;

public final class BIGPillar extends ServicePillar {
    /**
     * Becomes true only at the end of a successful enable() and false in disable().
     * createTokenResult throws while it is false.
     */
    public boolean initialized;
    public Context appContext;
    public DataProvider dataProvider;
    public final ServiceName serviceId;
    public ServiceConfiguration config;
    public BigInitializer bigService;
    /**
     * Twenty minutes works out to 20 × 60 = 1200 seconds. TokenRequester passes this value as the
     * validity of every token request.
     */
    public final int tokenValiditySeconds;

    public BIGPillar() {
        this.tokenValiditySeconds = (int)TimeUnit.MINUTES.toSeconds(20L);
        this.serviceId = ServiceName.BIG;
    }

    @Override  // uespillar.ServicePillar
    public final ServiceName getServiceId() {
        return this.serviceId;
    }

    @Override  // uespillar.ServicePillar
    public final boolean getInitialized() {
        return this.initialized;
    }

    @Override  // uespillar.ServicePillar
    public final void enable(Application appContext, DataProvider dataProvider, MessageBroker messaging) {
        Intrinsics.checkNotNullParameter(dataProvider, "dataProvider");
        Intrinsics.checkNotNullParameter(messaging, "messaging");
        // The application-wide context is stored, not the Application argument itself. A null
        // result fails the check on the next line.
        Context applicationContext = appContext.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The configuration is looked up by the service id string. createTokenResult later reads
        // its eco, tenant, endpoint, URL and device values.
        this.config = dataProvider.requestConfiguration(this.serviceId.id);
        this.dataProvider = dataProvider;
        // TokenRequester reads dataProvider only when a token is fetched, not here. That fetch
        // still needs the assignment above.
        TokenRequester tokenRequester = new TokenRequester(this);
        Context appContext2 = this.appContext;
        if (appContext2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        SettingsBuilder builder = BigHostConfiguration.createInitBuilder(appContext2);
        // Both flags are set on the builder before build(). This way the Settings passed to
        // BigInitializer carry false for them.
        builder.waitForBIGServicePending = false;
        builder.enableAppRestart = false;
        Context context = this.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        Settings options = builder.build();
        this.bigService = new BigInitializer(context, tokenRequester, options);
        // This is reached only if BigInitializer construction did not throw. A failure there
        // leaves the pillar uninitialized.
        this.initialized = true;
        StringBuilder logMessage = new StringBuilder().append("BIGPillar: ");
        Ln.INSTANCE.i(logMessage.append("initialized").toString());
    }

    @Override  // uespillar.ServicePillar
    public final void disable() {
        Ln ln = Ln.INSTANCE;
        ln.i("BIGPillar: disable");
        // When the pillar is not initialized, disable() only logs and keeps initialized false. The
        // teardown below also needs a non-null bigService.
        if (this.initialized) {
            BigInitializer bigService = this.bigService;
            if (bigService != null) {
                Context context = this.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }

                // Tear down the BIG service and reset the restart state
                ln.i("BIG: destroy");
                // The widget stops listening and the shared component is cleared.
                // RestartManager state is static, so it is reset for the whole process.
                bigService.getServiceModule().widgetUpdater.destroy(context);
                ComponentHolder.components = null;
                ArrayList listeners = RestartManager.startListeners;
                ln.i("RestartManager: reset");
                RestartManager.startListeners.clear();
                RestartManager.restartPending = false;
                RestartManager.startListener = null;
                RestartManager.pendingIntent = null;
            }

            // bigService is cleared whenever the pillar was initialized. From then on
            // getHighlights returns the empty list.
            this.bigService = null;
        }

        this.initialized = false;
    }

    @Override  // uespillar.ServicePillar
    public final List getHighlights(AppCompatActivity currentActivity) {
        Ln.INSTANCE.d("BIGPillar: getHighlights");
        // Returns one BigStatusWidget themed with the BIG app theme while bigService exists, and
        // an empty list before enable() or after disable().
        return this.bigService == null ? EmptyList.INSTANCE : CollectionsKt.listOf(new BigStatusWidget(new ContextThemeWrapper(currentActivity, StyleResources.BIGService_AppTheme), null));
    }

    @Override  // uespillar.ServicePillar
    public final List getLogFiles() {
        try {
            // runBlocking holds the calling thread until ServiceListFetcher.fetch completes, and
            // its result is cast to List.
            return (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ServiceListFetcher(this).fetch(continuation));
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers further up can still see it, and no log
            // files are reported.
            Thread.currentThread().interrupt();
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Builds the AuthResult for a token reply. If the pillar is disabled it throws
     * IllegalStateException rather than returning. Otherwise it always returns an AuthResult
     * filled from config, even when the token is missing.
     */
    public final AuthResult createTokenResult(int resultCode, Bundle resultData) {
        Ln ln = Ln.INSTANCE;
        ln.i("BIGPillar: requestToken completed, resultCode=" + resultCode);
        if (!this.initialized) {
            ln.i("BIGPillar: pillar has been disabled, ignore token result");
            String message = "BIGPillar has not been initialized";
            throw new IllegalStateException(message.toString());
        }
        else {
            // A null bundle and a bundle without the "jwt.token" char array both lead to an empty
            // token string.
            char[] tokenChars = resultData != null ? resultData.getCharArray("jwt.token") : null;
            if (resultData == null) {
                ln.i("BIGPillar: resultData empty");
            } else if (tokenChars == null) {
                ln.i("BIGPillar: missing token data");
            }

            String token = tokenChars != null ? new String(tokenChars) : "";
            // For example, code 0 with a token gives success true. Code 0 with no token, or any
            // non-zero code, gives false.
            boolean success = resultCode == 0 && token.length() > 0;
            // config is set only by enable(). Each of the following reads repeats the same
            // uninitialized check.
            ServiceConfiguration serviceConfiguration = this.config;
            if (serviceConfiguration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }

            String ecoId = serviceConfiguration.getEcoId();
            serviceConfiguration = this.config;
            if (serviceConfiguration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }

            String tenantId = serviceConfiguration.getTenantId();
            serviceConfiguration = this.config;
            if (serviceConfiguration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }

            String endpointId = serviceConfiguration.getEndpointId();
            ServiceConfiguration urlConfig = this.config;
            if (urlConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }

            // The service URL is not read directly. BigHostConfiguration derives it from the whole
            // configuration.
            String serviceUrl = BigHostConfiguration.getServiceUrl(urlConfig);
            ServiceConfiguration deviceConfig = this.config;
            if (deviceConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }

            String deviceId = deviceConfig.getDeviceId();
            AuthInfo authInfo = new AuthInfo(token, ecoId, tenantId, endpointId, serviceUrl, deviceId);
            return new AuthResult(success, authInfo);
        }
    }
}
