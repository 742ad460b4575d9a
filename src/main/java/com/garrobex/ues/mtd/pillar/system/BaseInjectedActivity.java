/*
 * Hilt base activity that lazily creates its activity component and injects fields once when a
 * context first becomes available. It routes ViewModel creation through Hilt's activity factory.
 * inject casts the generated component to BackgroundSettingsActivity_GeneratedInjector and this
 * instance to BackgroundSettingsActivity, so the running instance must be that activity. onCreate
 * and onDestroy manage the saved-state handle holder taken from the component manager.
 */
package com.garrobex.ues.mtd.pillar.system;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInjectedActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile so that a manager published under the lock is fully visible to threads that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the first check and taking the lock.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory to Hilt's activity factory, and ViewModelProvider
        // uses the result for this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injection runs, so a second or re-entrant inject call returns at
        // once.
        this.injected = true;
        ((BackgroundSettingsActivity_GeneratedInjector) generatedComponent()).injectBackgroundSettingsActivity((BackgroundSettingsActivity) this);
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application hosts a generated component; otherwise
        // the field stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManagerInternal().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // A valid holder needs nothing more; only an invalid one is given the default creation
            // extras.
            if (!savedStateHandleHolder.isInvalid()) {
                return;
            }
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Overridable factory for the component manager; componentManagerInternal calls it at most
     * once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity's members as soon as a context is available.
    public BaseInjectedActivity() {
        addOnContextAvailableListener(context -> inject());
    }
}
