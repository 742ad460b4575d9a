package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectingBaseActivity extends AppCompatActivity implements o9.b_2 {
  /**
   * volatile is required so the double-checked lock below never hands out a partly built manager.
   */
  private volatile m9.b_2 componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards inject so injection happens at most once per activity instance.
   */
  private boolean injected = false;
  private m9.h_2 savedStateHandleHolder;

  public InjectingBaseActivity() {
    // The context becomes available during super.onCreate, so the scanner field is set before
    // subclass code after that call runs.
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

  public m9.b_2 createComponentManager() {
    return new m9.b_2(this);
  }

  public final m9.b_2 activityComponentManager() {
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
      if (!injected) {
        // The flag is set before injecting, so a re-entrant call does nothing. The cast throws if
        // this is not a SmsPermissionActivity.
        injected = true;
        ((SmsPermissionActivity_GeneratedInjector) generatedComponent()).injectSmsPermissionActivity((SmsPermissionActivity) this);
      }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return l5.b_2.k(
            this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holder setup runs only when the application implements o9.b_2. Otherwise
    // savedStateHandleHolder stays null.
    if (getApplication() instanceof o9.b_2) {
      savedStateHandleHolder = activityComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers activities where onCreate skipped the holder setup.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }

  public o9.b_2 componentManager() {
    return activityComponentManager();
  }
}
