/*
 * Base activity that wires Hilt injection into SafeWifiPrimerActivity. A context-available
 * listener triggers inject() once, which asks the lazily created ActivityComponentManager for its
 * component and injects the activity through SafeWifiPrimerActivity_GeneratedInjector. onCreate
 * ties the manager's SavedStateHandleHolder to the activity, and onDestroy clears it.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectedActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
   private final Object componentManagerLock = new Object();
   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * Guards inject() so repeated context-available callbacks inject members only once.
    */
   private boolean injected = false;

   public dagger.hilt.internal.GeneratedComponentManager componentManager() {
      return this.componentManagerInternal();
   }

   public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInternal() {
      // Double-checked locking: the volatile field lets the unlocked read skip the lock once set,
      // and the second check inside the lock stops two threads from each creating a manager.
      if (this.componentManager == null) {
         Object componentManagerLock = this.componentManagerLock;
         synchronized(componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public InjectedActivity() {
      // Registered in the constructor so injection runs during ComponentActivity's onCreate,
      // before code after super.onCreate in a subclass reads the injected fields.
      this.addOnContextAvailableListener(context -> inject());
   }

   public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // The component cast and the cast of this to SafeWifiPrimerActivity both throw
      // ClassCastException for any other subclass.
      if (!this.injected) {
         this.injected = true;
         ((SafeWifiPrimerActivity_GeneratedInjector)this.generatedComponent()).injectSafeWifiPrimerActivity((SafeWifiPrimerActivity) this);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder is only set up when the application hosts a Hilt component; otherwise
      // savedStateHandleHolder stays null and onDestroy skips clearing.
      if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
         dagger.hilt.android.internal.managers.ActivityComponentManager manager = this.componentManagerInternal();
         SavedStateHandleHolder holder = manager.getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         // An invalid holder receives this activity's default view-model creation extras.
         if (holder.isInvalid()) {
            holder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }
   }
}
