/*
 * Supplies Hilt-style dependency injection for ten activity classes through one base class, with
 * an int variant naming which subclass the instance must be. The constructor registers a
 * context-available listener that calls inject(). inject() fetches the generated component through
 * a lazily built ActivityComponentManager and copies provider results into the subclass's fields.
 * onCreate then takes the manager's SavedStateHandleHolder when the application also exposes a
 * generated component, and onDestroy clears that holder. The manager, its lock and the injected
 * flag are per-instance state shared by all these methods.
 */
package app.component;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garrobex.protect.MainActivity;
import com.garrobex.protect.ui.AboutActivity;
import com.garrobex.protect.ui.ActivationActivity;
import com.garrobex.protect.ui.ActivationOptionsActivity;
import com.garrobex.protect.ui.ConfigurationActivity;
import com.garrobex.protect.ui.EnterCredentialsActivity;
import com.garrobex.protect.ui.EulaActivity;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.protect.ui.ReportProblemActivity;
import com.garrobex.protect.ui.ScanQRCodeActivity;
import com.garrobex.protect.ui.UiMarkerE;
import com.garrobex.protect.ui.UiMarkerI;
import com.garrobex.protect.ui.UiMarkerM;
import com.garrobex.protect.ui.UiMarkerO;
import com.garrobex.protect.ui.UiMarkerT;
import com.garrobex.protect.ui.CredentialsCallback;

import com.garrobex.protect.update.InAppUpdateManager;
import com.garrobex.ues.control.UESControl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import messaging.MessageBroker;
import platform.ComponentSwitcher;
import services.ServiceRepository;

/**
 * Shared injection base for the app's activities; the variant selects which activity
 * subclass this instance is and therefore which members get injected.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
   
    /**
     * Passed in through a subclass's constructor. inject() maps 0 to MainActivity, 1 to
     * AboutActivity, 2 to ActivationActivity, 3 to ActivationOptionsActivity, 4 to
     * ConfigurationActivity, 5 to EnterCredentialsActivity, 6 to EulaActivity, 7 to
     * OverviewActivity, 8 to ReportProblemActivity, and any other value to ScanQRCodeActivity. If
     * the variant does not match the real subclass, the cast in inject() throws
     * ClassCastException.
     */
    public final int variant;
    /**
     * Monitor for the double-checked creation of componentManagerInstance. Using a dedicated
     * object keeps this lock apart from the activity's own monitor.
     */
    public final Object lock;
    /**
     * Created at most once per instance. It is volatile so that a thread seeing it non-null
     * outside the lock also sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    /**
     * Set in onCreate only when the application implements GeneratedComponentManager. Otherwise it
     * stays null, which is why onDestroy checks it.
     */
    public SavedStateHandleHolder retainedHolder;
    /**
     * Makes inject() assign fields only once, even if the listener fires again.
     */
    public boolean injected;

    /**
     * The registered listener runs once the context is available. AndroidX ComponentActivity
     * dispatches this from inside super.onCreate, so fields are filled before onCreate below reads
     * the holder. Every variant registers the same listener.
     */
    public HiltBaseActivity(int variant) {
        super();
        this.variant = variant;
        lock = new Object();
        injected = false;
        switch (variant) {
            case 1:
                addOnContextAvailableListener(context -> inject());
                return;
            case 2:
                addOnContextAvailableListener(context -> inject());
                return;
            case 3:
                addOnContextAvailableListener(context -> inject());
                return;
            case 4:
                addOnContextAvailableListener(context -> inject());
                return;
            case 5:
                addOnContextAvailableListener(context -> inject());
                return;
            case 6:
                addOnContextAvailableListener(context -> inject());
                return;
            case 7:
                addOnContextAvailableListener(context -> inject());
                return;
            case 8:
                addOnContextAvailableListener(context -> inject());
                return;
            case 9:
                addOnContextAvailableListener(context -> inject());
                return;
            
            default:addOnContextAvailableListener(context -> inject());
        }
    }

    /**
     * Double-checked lazy creation. The unlocked null test skips locking once the manager exists.
     * The second test inside the lock stops two threads that both saw null from building two
     * managers. The helpers B through F repeat these exact steps.
     */
    private ActivityComponentManager ensureComponentManagerA() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    private ActivityComponentManager ensureComponentManagerB() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    private ActivityComponentManager ensureComponentManagerC() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    private ActivityComponentManager ensureComponentManagerD() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    private ActivityComponentManager ensureComponentManagerE() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    private ActivityComponentManager ensureComponentManagerF() {
        if (componentManagerInstance == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Returns this instance's single manager, building it on the first call. Variants 0 to 5 go
     * through the helpers and all others run the same check inline, so every variant ends with one
     * lazily created object.
     */
    public final ActivityComponentManager componentManager() {
        switch (variant) {
            case 0:
                return this.ensureComponentManagerA();
            case 1:
                return this.ensureComponentManagerB();
            case 2:
                return this.ensureComponentManagerC();
            case 3:
                return this.ensureComponentManagerD();
            case 4:
                return this.ensureComponentManagerE();
            case 5:
                return this.ensureComponentManagerF();
            default:
                if (componentManagerInstance == null) {
                    Object lock = this.lock;
                    synchronized(lock) {
                        if (componentManagerInstance == null) {
                            componentManagerInstance = this.createComponentManager();
                        }
                    }
                }

                return componentManagerInstance;
        }
    }

    /**
     * Builds a new manager on every call, whatever the variant. A caller other than
     * componentManager() would therefore hold a second, separate manager; go through
     * componentManager() to keep one per instance.
     */
    public final ActivityComponentManager createComponentManager() {
        switch (variant) {
            case 0:
                return new ActivityComponentManager(this);
            case 1:
                return new ActivityComponentManager(this);
            case 2:
                return new ActivityComponentManager(this);
            case 3:
                return new ActivityComponentManager(this);
            case 4:
                return new ActivityComponentManager(this);
            case 5:
                return new ActivityComponentManager(this);
            default:
                return new ActivityComponentManager(this);
        }
    }

    /**
     * Delegates to the lazily created manager, so the first call here also creates it. inject()
     * obtains the component this way.
     */
    @Override public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return this.componentManager().generatedComponent();
            case 1:
                return this.componentManager().generatedComponent();
            case 2:
                return this.componentManager().generatedComponent();
            case 3:
                return this.componentManager().generatedComponent();
            case 4:
                return this.componentManager().generatedComponent();
            case 5:
                return this.componentManager().generatedComponent();
            default:
                return this.componentManager().generatedComponent();
        }
    }

    /**
     * Routes view-model creation through Hilt's activity factory and hands it the default factory
     * from AppCompatActivity. Every variant does the same.
     */
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            
            case 5:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Copies provider results into the concrete subclass's fields once. The flag is set before the
     * component is fetched, so if a cast or provider throws, later calls return without retrying.
     * Each branch casts the component to a marker type, reaches the singleton AppComponent through
     * ApplicationInjector.component, and calls get() on each provider it needs.
     */
    public final void inject() {
        switch (variant) {
            case 0:
            {
                if (!injected) {
                    injected = true;
                    MainActivityInjector injector = (MainActivityInjector) generatedComponent();
                    MainActivity activity = (MainActivity) this;
                    // Reads the shared component once; three providers then fill the control,
                    // service-repository and update-manager fields.
                    AppComponent singletonComponent = ((ApplicationInjector) injector).component;
                    activity.uesControl = (UESControl) singletonComponent.uesControlProvider.get();
                    activity.serviceRepository = (ServiceRepository) singletonComponent.uesHelperProvider.get();
                    activity.inAppUpdatesManager = (InAppUpdateManager) singletonComponent.updateDownloaderProvider.get();
                }
                break;
            }
            case 1:
            {
                if (!injected) {
                    injected = true;
                    // AboutActivity receives only the control object, reached through the same
                    // ApplicationInjector cast.
                    com.garrobex.protect.ui.UiMarkerK injector = (com.garrobex.protect.ui.UiMarkerK) generatedComponent();
                    ((AboutActivity) this).uesControl = (UESControl) ((ApplicationInjector) injector).component.uesControlProvider.get();
                }
                break;
            }
            case 2:
            {
                if (!injected) {
                    injected = true;
                    com.garrobex.protect.ui.UiMarkerR injector = (com.garrobex.protect.ui.UiMarkerR) generatedComponent();
                    ((ActivationActivity) this).uesControl = (UESControl) ((ApplicationInjector) injector).component.uesControlProvider.get();
                }
                break;
            }
            case 3:
            {
                if (!injected) {
                    injected = true;
                    UiMarkerT injector = (UiMarkerT) generatedComponent();
                    ActivationOptionsActivity activity = (ActivationOptionsActivity) this;
                    // Nothing to inject; the component must still be present.
                    injector.getClass();
                }
                break;
            }
            case 4:
            {
                if (!injected) {
                    injected = true;
                    com.garrobex.protect.ui.UiMarkerW injector = (com.garrobex.protect.ui.UiMarkerW) generatedComponent();
                    ((ConfigurationActivity) this).uesControl = (UESControl) ((ApplicationInjector) injector).component.uesControlProvider.get();
                }
                break;
            }
            case 5:
            {
                if (!injected) {
                    injected = true;
                    // As in variant 3, no field is set and only the casts and the non-null check
                    // below take effect.
                    CredentialsCallback injector = (CredentialsCallback) generatedComponent();
                    EnterCredentialsActivity activity = (EnterCredentialsActivity) this;
                    // getClass() throws NullPointerException on a null component, so a missing
                    // component fails here rather than later.
                    injector.getClass();
                }
                break;
            }
            case 6:
            {
                if (!injected) {
                    injected = true;
                    UiMarkerE injector = (UiMarkerE) generatedComponent();
                    EulaActivity activity = (EulaActivity) this;
                    AppComponent singletonComponent = ((ApplicationInjector) injector).component;
                    activity.uesControl = (UESControl) singletonComponent.uesControlProvider.get();
                    // The cast to ComponentSwitcher throws if updateRepositoryProvider yields
                    // another type.
                    activity.platformHelper = (ComponentSwitcher) singletonComponent.updateRepositoryProvider.get();
                }
                break;
            }
            case 7:
            {
                if (!injected) {
                    injected = true;
                    UiMarkerI injector = (UiMarkerI) generatedComponent();
                    OverviewActivity activity = (OverviewActivity) this;
                    AppComponent singletonComponent = ((ApplicationInjector) injector).component;
                    activity.uesControl = (UESControl) singletonComponent.uesControlProvider.get();
                    // OverviewActivity needs three objects, each from its own provider: control,
                    // message broker and service repository.
                    activity.uesMessaging = (MessageBroker) singletonComponent.messagingProviderProvider.get();
                    activity.serviceRepository = (ServiceRepository) singletonComponent.uesHelperProvider.get();
                }
                break;
            }
            case 8:
            {
                if (!injected) {
                    injected = true;
                    // ReportProblemActivity likewise receives only the control object.
                    UiMarkerM injector = (UiMarkerM) generatedComponent();
                    ((ReportProblemActivity) this).uesControl = (UESControl) ((ApplicationInjector) injector).component.uesControlProvider.get();
                }
                break;
            }
            default:
            {
                if (!injected) {
                    injected = true;
                    UiMarkerO injector = (UiMarkerO) generatedComponent();
                    ScanQRCodeActivity activity = (ScanQRCodeActivity) this;
                    // Any variant outside 0 to 8 lands here, so the instance must be a
                    // ScanQRCodeActivity. getClass() again only checks that the component is
                    // non-null.
                    injector.getClass();
                }
                break;
            }
        }
    }

    /**
     * Every variant runs the same steps. super.onCreate comes first because it triggers inject().
     * The holder is fetched only when the application exposes its own generated component. If the
     * holder reports itself invalid, it is given the default view-model creation extras before
     * use.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        switch (variant) {
            case 0:
                super.onCreate(savedInstanceState);

            Application applicationContext = getApplication();
            if (applicationContext instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            case 1:
                super.onCreate(savedInstanceState);

            Application applicationContextB = getApplication();
            if (applicationContextB instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            case 2:
                super.onCreate(savedInstanceState);

            Application applicationContextC = getApplication();
            if (applicationContextC instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            case 3:
                super.onCreate(savedInstanceState);

            Application applicationContextD = getApplication();
            if (applicationContextD instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            case 4:
                super.onCreate(savedInstanceState);

            Application applicationContextE = getApplication();
            if (applicationContextE instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            case 5:
                super.onCreate(savedInstanceState);

            Application applicationContextF = getApplication();
            if (applicationContextF instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
            return;
            default:
                super.onCreate(savedInstanceState);

            Application applicationContextG = getApplication();
            if (applicationContextG instanceof GeneratedComponentManager) {
                retainedHolder = componentManager().getSavedStateHandleHolder();
                if (retainedHolder.isInvalid()) {
                    retainedHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
        }

    }

    /**
     * Clears the holder after the framework's own teardown, the same way for every variant. The
     * null check covers applications that are not GeneratedComponentManager, where onCreate never
     * set the holder.
     */
    @Override public void onDestroy() {
        switch (variant) {
            case 0:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 1:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 2:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 3:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 4:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 5:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 6:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 7:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 8:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            case 9:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
            break;
            default:
                super.onDestroy();
                if (retainedHolder != null) {
                    retainedHolder.clear();
                }
        }
        
    }
}
