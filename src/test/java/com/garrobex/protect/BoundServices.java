package com.garrobex.protect;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's parts that Robolectric leaves out: the app's manifest content providers are installed
 * before Application.onCreate (androidx startup: WorkManager, the process lifecycle), and the first
 * bind of one of the app's own services creates that service and connects with the binder its onBind
 * returns, as Android does (Robolectric alone connects with a null binder); a start of a service the
 * host runs reaches its onStartCommand on the main thread (a service no bind created stays recorded
 * only, for the test to build). Set for every test in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class BoundServices extends ShadowInstrumentation {
    private final Map<ComponentName, Service> created = new ConcurrentHashMap<>();
    private final AtomicInteger startId = new AtomicInteger();

    @Implementation
    @SuppressWarnings("unchecked")
    protected void callApplicationOnCreate(Application app) throws Exception {
        AndroidKeyStore.install();  // the device's key store, as the platform installs it at start
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        create(intent);
        return super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        create(intent);
        return super.bindService(intent, flags, executor, connection);
    }

    @Override
    protected ComponentName startService(Intent intent) {
        Service service = intent.getComponent() == null ? null : created.get(intent.getComponent());
        if (service != null) {
            int id = startId.incrementAndGet();
            new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(intent, 0, id));
        }
        return super.startService(intent);
    }

    @SuppressWarnings("unchecked")
    private void create(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null || created.containsKey(name)) return;
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            created.put(name, service);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.onBind(intent));
        } catch (ClassNotFoundException | ClassCastException e) {
        }
    }
}
