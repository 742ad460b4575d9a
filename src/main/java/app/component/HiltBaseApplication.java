package app.component;

import android.app.Application;

import com.garrobex.protect.UESApplication;

import components.GeneratedComponentManager;
import managers.ApplicationComponentManager;

/**
 * Injects UESApplication's fields from the application-level generated component, before the
 * framework's onCreate runs.
 */
public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager {
   

    public final ApplicationComponentManager componentManager;
    public boolean injected;

    public HiltBaseApplication() {
        super();
        componentManager =
                new ApplicationComponentManager(new e.a_2(this, 16));
        injected = false;
    }

    @Override public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override public void onCreate() {
        // Injection happens at most once per instance. The flag is set before the work, so a
        // failed attempt is not retried.
        if (!injected) {
            injected = true;
            // Requires `this` to be a UESApplication and the component to be a SingletonComponent;
            // otherwise the casts throw.
            UESApplicationInjector injector = (UESApplicationInjector) componentManager.generatedComponent();
            UESApplication application = (UESApplication) this;
            SingletonComponent singletonComponent = (SingletonComponent) injector;
            application.uesControl = singletonComponent.uesControlProvider.get();
            application.lifecycleHandler = singletonComponent.lifecycleHandlerProvider.get();
            application.updateScheduler = singletonComponent.updateSchedulerProvider.get();
            application.appPreferences = singletonComponent.appPreferencesProvider.get();
            application.stateRepository = singletonComponent.stateRepositoryProvider.get();
            application.emmService = singletonComponent.emmServiceProvider.get();
            application.mtdPillar = singletonComponent.mtdPillarProvider.get();
            application.bigPillar = singletonComponent.bigPillarProvider.get();
        }
        super.onCreate();
    }
}
