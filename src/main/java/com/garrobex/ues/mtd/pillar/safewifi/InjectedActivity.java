package com.garrobex.ues.mtd.pillar.safewifi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.n_2;
import androidx.lifecycle.ViewModelProvider;

import m9.h_2;

public abstract class InjectedActivity extends AppCompatActivity implements o9.b_2 {
   private final Object componentManagerLock = new Object();
   /**
    * Volatile so the double-checked lock below publishes a fully built manager to other threads.
    */
   private volatile m9.b_2 componentManager;
   private h_2 savedStateHandleHolder;
   private boolean injected = false;

   public o9.b_2 componentManager() {
      return this.componentManagerInternal();
   }

   public final m9.b_2 componentManagerInternal() {
      // Second check under the lock stops two threads from each creating a manager.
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
      this.addOnContextAvailableListener(new n_2(this, 12));
   }

   public m9.b_2 createComponentManager() {
      return new m9.b_2(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return l5.b_2.k(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // Injects at most once; the cast requires this to be a SafeWifiPrimerActivity.
      if (!this.injected) {
         this.injected = true;
         ((SafeWifiPrimerActivity_GeneratedInjector)this.generatedComponent()).injectSafeWifiPrimerActivity((SafeWifiPrimerActivity) this);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Saved-state setup runs only when the application implements the same interface.
      if (this.getApplication() instanceof o9.b_2) {
         m9.b_2 manager = this.componentManagerInternal();
         h_2 holder = manager.b();
         this.savedStateHandleHolder = holder;
         if (holder.a()) {
            holder.a = this.getDefaultViewModelCreationExtras();
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      h_2 holder = this.savedStateHandleHolder;
      if (holder != null) {
         // Cleared on destroy so the holder keeps no reference to this activity's extras.
         holder.a = null;
      }
   }
}
