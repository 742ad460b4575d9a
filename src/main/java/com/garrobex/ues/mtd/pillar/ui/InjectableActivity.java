/*
 * Base activity that injects its own fields through Hilt. The constructor registers a
 * context-available listener, and that listener calls inject() once. inject() takes the component
 * from the lazily created ActivityComponentManager, casts it to MTDMainActivity_GeneratedInjector
 * and fills this MTDMainActivity. onCreate fetches the saved-state holder only when the
 * application is itself a component manager, and onDestroy clears that holder. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.garrobex.ues.mtd.pillar.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectableActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
 /**
  * Volatile so that a thread passing the unlocked null check in getActivityComponentManager sees a
  * fully built manager.
  */
 private volatile ActivityComponentManager componentManager;
 private final Object componentManagerLock = new Object();
 private SavedStateHandleHolder savedStateHandleHolder;
 /**
  * Guards inject() so that repeated context-available callbacks inject only once per instance.
  */
 private boolean injected = false;

 public dagger.hilt.internal.GeneratedComponentManager componentManager() {
   return getActivityComponentManager();
 }

 public InjectableActivity() {
   // Registering in the constructor puts the listener in place before the activity's
   // context-available event fires.
   initialize();
 }

 private void initialize() {
   addOnContextAvailableListener(
       new OnContextAvailableListener() {
     @Override
     public void onContextAvailable(Context context) {
       inject();
     }
   });
 }

 public final ActivityComponentManager getActivityComponentManager() {
   // Double-checked creation: the outer check skips locking once the manager exists, and the inner
   // check stops two racing threads from each building a manager.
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
  * Creates a new component manager that can be accessed by {@link #getActivityComponentManager()}.
  */
 public ActivityComponentManager createComponentManager() {
   return new ActivityComponentManager(this);
  }

 // Hands the activity's default creation extras to the saved-state holder once the activity is attached
 @Override
 public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   Application application = getApplication();
   // When the application is not a component manager, savedStateHandleHolder stays null, which is
   // why onDestroy checks for null.
   if (application instanceof dagger.hilt.internal.GeneratedComponentManager) {
     savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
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

 @Override
 public final Object generatedComponent() {
   return getActivityComponentManager().generatedComponent();
 }

 @Override
 public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
   // Hilt's activity factory handles the ViewModels it can inject and is given the superclass
   // factory as its fallback.
   return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
 }

 public void inject() {
   // The flag is set before the call, and the casts require the runtime instance to be an
   // MTDMainActivity; otherwise a ClassCastException is thrown.
   if (!injected) {
     injected = true;
     ((MTDMainActivity_GeneratedInjector) generatedComponent()).injectMTDMainActivity((MTDMainActivity) this);
   }
 }
}
