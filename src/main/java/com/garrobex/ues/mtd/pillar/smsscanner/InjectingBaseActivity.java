/*
 * Gives its subclass a Hilt activity component and injects it exactly once. The constructor
 * registers a listener so that inject runs when the activity's context becomes available, which
 * happens inside super.onCreate, before the holder setup in onCreate. inject casts the component
 * to SmsPermissionActivity_GeneratedInjector and this activity to SmsPermissionActivity, so the
 * concrete subclass must be an SmsPermissionActivity. The component manager is created lazily and
 * shared by generatedComponent, componentManager and onCreate. onCreate takes a
 * SavedStateHandleHolder from that manager, and onDestroy clears it.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectingBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Declared volatile so that a thread reading it outside the lock sees a fully built manager, as
   * double-checked locking requires.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public InjectingBaseActivity() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });}

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  /**
   * Public and not final, so a subclass can supply a different manager; activityComponentManager
   * calls it at most once, under the lock.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
    // Create the component manager only once, guarded by double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
      // The flag turns repeat calls into no-ops, so members are injected only once even if inject
      // is called again.
      if (!injected) {
        injected = true;
        ((SmsPermissionActivity_GeneratedInjector) generatedComponent()).injectSmsPermissionActivity((SmsPermissionActivity) this);
      }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the factory from super, which serves as the delegate for view
    // models that Hilt does not build itself.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holder setup runs only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise
    // savedStateHandleHolder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default creation extras so that
      // SavedStateHandles can be created from them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }
}
