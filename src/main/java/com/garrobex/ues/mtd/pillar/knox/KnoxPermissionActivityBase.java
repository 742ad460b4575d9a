/*
 * Hilt base for KnoxPermissionActivity. It lazily builds one ActivityComponentManager per activity
 * and injects the subclass's fields once, when a context becomes available. It also sets the
 * SavedStateHandleHolder's extras in onCreate and clears the holder in onDestroy.
 * generatedComponent and inject share that one lazily built manager.
 */
package com.garrobex.ues.mtd.pillar.knox;


import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class KnoxPermissionActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  // Generated Component holder that holds the SavedStateHandleHolder.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  public KnoxPermissionActivityBase() {
    super();
    // Injection is deferred to the context-available callback, so the injected fields are set
    // before the subclass's own onCreate code runs after super.onCreate.
    addOnContextAvailableListener(context -> inject());
  }

  public final ActivityComponentManager getActivityComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked check see a fully built
    // manager, and the second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to return a different component
   * manager if necessary.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory in Hilt's activity factory so view models can be injected, with
    // the superclass factory as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  public void inject() {
    // The flag keeps injection to one run even if inject is reached more than once. The cast on
    // the next line means only KnoxPermissionActivity can extend this base; any other subclass
    // would throw ClassCastException.
    if (!injected) {
      injected = true;
      ((KnoxPermissionActivity_GeneratedInjector) generatedComponent()).injectKnoxPermissionActivity((KnoxPermissionActivity) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is a GeneratedComponentManager; otherwise
    // savedStateHandleHolder stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      // Get the savedStateHandleHolder.
      ActivityComponentManager activityComponentManager = getActivityComponentManager();
      savedStateHandleHolder = activityComponentManager.getSavedStateHandleHolder();
      // If the savedStateHandleHolder has been initialized, set its
      // defaultViewModelCreationExtras
      if(savedStateHandleHolder.isInvalid()){
        // Extras come from the activity's default view model creation extras, and are set only
        // when isInvalid returns true.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The field is still null if onCreate skipped fetching the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
