/*
 * Injects the application's singletons into UESApplication once, before Application.onCreate runs.
 * The constructor builds a component manager from a supplier bound to this instance, and the
 * manager produces the generated component. onCreate casts that component to AppComponent and
 * calls get() on eight providers, one per field. generatedComponent() hands the same manager's
 * component to other code.
 */
package app.component;

import android.app.Application;

import com.garrobex.protect.UESApplication;
import com.garrobex.protect.update.ProtectedPackagesNotifier;
import com.garrobex.ues.big.pillar.BIGPillar;
import com.garrobex.ues.control.UESControl;
import com.garrobex.ues.emm.service.EmmService;
import com.garrobex.ues.mtd.pillar.MTDPillar;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import platform.ComponentSwitcher;
import protect.activation.AppServices;
import services.ServiceRepository;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager {
   

    /**
     * Final and created in the constructor, so every generatedComponent() call goes to this same
     * manager.
     */
    public final ApplicationComponentManager componentManager;
    public boolean injected;

    public HiltBaseApplication() {
        super();
        componentManager =
                new ApplicationComponentManager(new e.ApplicationComponentSupplier(this, 16));
        injected = false;
    }

    @Override public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override public void onCreate() {
        // The flag makes a repeated onCreate skip the provider calls instead of replacing the
        // fields.
        if (!injected) {
            injected = true;
            // Requires `this` to be a UESApplication and the component to be an AppComponent;
            // otherwise the casts throw.
            Injector injector = (Injector) componentManager.generatedComponent();
            UESApplication application = (UESApplication) this;
            AppComponent singletonComponent = (AppComponent) injector;
            application.uesControl = (UESControl) singletonComponent.uesControlProvider.get();
            application.appStateRepository = (AppServices) singletonComponent.uesFacadeProvider.get();
            application.upgradeHelper = (ProtectedPackagesNotifier) singletonComponent.updateSchedulerProvider.get();
            application.platformHelper = (ComponentSwitcher) singletonComponent.updateRepositoryProvider.get();
            application.serviceRepository = (ServiceRepository) singletonComponent.uesHelperProvider.get();
            application.emmService = (EmmService) singletonComponent.emmServiceProvider.get();
            application.mtdPillar = (MTDPillar) singletonComponent.mtdPillarProvider.get();
            application.bigPillar = (BIGPillar) singletonComponent.bigPillarServiceProvider.get();
        }
        // Runs whether or not injection happened on this call.
        super.onCreate();
    }
}
