/*
 * Dagger factory for FeatureStatusNotificationHandler built from four providers. get calls each
 * provider's get on every call, casts the results and passes them to newInstance; create wraps the
 * providers in a new factory, and newInstance calls the constructor directly for callers that
 * already hold the dependencies.
 */
package com.garrobex.ues.mtd.pillar.notification;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.feature.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import messaging.MessageBroker;

public final class FeatureStatusNotificationHandler_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider featureManagerProvider;

  private final Provider notificationManagerProvider;

  private final Provider uesMessagingProvider;

  public FeatureStatusNotificationHandler_Factory(Provider contextProvider,
      Provider featureManagerProvider, Provider notificationManagerProvider,
      Provider uesMessagingProvider) {
    this.contextProvider = contextProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.uesMessagingProvider = uesMessagingProvider;
  }

  @Override
  public FeatureStatusNotificationHandler get() {
    // The providers are raw, so each cast is checked only at run time and fails with
    // ClassCastException on a wrong type; argument order must match the constructor: context,
    // feature manager, notification manager, broker.
    return newInstance((Context) contextProvider.get(), (FeatureManager) featureManagerProvider.get(), (NotificationManager) notificationManagerProvider.get(), (MessageBroker) uesMessagingProvider.get());
  }

  public static FeatureStatusNotificationHandler_Factory create(Provider contextProvider,
      Provider featureManagerProvider, Provider notificationManagerProvider,
      Provider uesMessagingProvider) {
    return new FeatureStatusNotificationHandler_Factory(contextProvider, featureManagerProvider, notificationManagerProvider, uesMessagingProvider);
  }

  public static FeatureStatusNotificationHandler newInstance(Context context,
      FeatureManager featureManager, NotificationManager notificationManager,
      MessageBroker uesMessaging) {
    return new FeatureStatusNotificationHandler(context, featureManager, notificationManager, uesMessaging);
  }
}
