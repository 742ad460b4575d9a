package base;

import android.app.Service;

import com.garrobex.protect.service.ProtectService;
import com.garrobex.protect.update.InAppUpdateManager;

import app.component.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import notifications.NotificationChannels;
import protect.activation.AppServices;

/**
 * Injection base of ProtectService: onCreate fills the service's fields from the application's
 * component before the subclass's onCreate body runs.
 */
public abstract class BaseService extends Service {
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
            ProtectService service = (ProtectService) this;
            service.appStateRepository = (AppServices) component.uesFacadeProvider.get();
            service.inAppUpdatesManager = (InAppUpdateManager) component.updateDownloaderProvider.get();
            service.notificationManager = (NotificationChannels) component.settingsStoreProvider.get();
        }
    }
}
