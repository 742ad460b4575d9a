/*
 * Base class for FCMService. It builds its dependency injection component lazily and fills the
 * service's fields before the Firebase messaging service starts. The component manager is created
 * once per service instance, and inject does its work at most once; onCreate is where it is first
 * called.
 */
package com.garrobex.ues.control.pushmessage;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_FCMService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
   private final Object componentManagerLock = new Object();

   /**
    * volatile lets the unlocked first check see a manager that another thread has fully built and
    * published.
    */
   private volatile ServiceComponentManager componentManager;

   private boolean injected = false;

   public ServiceComponentManager componentManager() {
      return this.componentManagerInternal();
   }

   public final ServiceComponentManager componentManagerInternal() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            // Checked again under the lock, so two threads that both pass the first check still
            // create only one manager.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   public void inject() {
      // The flag is set before injecting, so any later call, including a second onCreate, skips
      // injection even if this attempt throws.
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         FCMService_GeneratedInjector generatedInjector = (FCMService_GeneratedInjector)component;
         generatedInjector.injectFCMService((FCMService)this);
      }

   }

   @Override
   public void onCreate() {
      // Injection runs before super.onCreate, so the injected fields are set before the base
      // service's startup code runs.
      this.inject();
      super.onCreate();
   }
}
