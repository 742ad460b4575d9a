/*
 * Dagger factory that assembles a UESServiceManagerInternal from five dependencies: a message-data
 * proxy, a control proxy, a service repository, a message broker and a task executor. The
 * constructor stores one Provider for each dependency. get resolves all five in that order, casts
 * them and passes them on in the same order. create builds a fresh factory on every call instead
 * of reusing a shared one.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.utility.TaskExecutor;

import messaging.MessageBroker;

import services.ServiceRepository;

public final class UESServiceManagerInternal_Factory implements dagger.internal.Factory {
  /**
   * These are raw Providers, so their types are checked only by the casts in get.
   */
  private final javax.inject.Provider messageDataProxyProvider;
  private final javax.inject.Provider 
          controlProxyProvider;
  private final javax.inject.Provider 
          serviceRepositoryProvider;
  private final javax.inject.Provider 
          uesMessagingProvider;
  private final javax.inject.Provider 
          taskExecutorProvider;

  public UESServiceManagerInternal_Factory(javax.inject.Provider messageDataProxyProvider,
      javax.inject.Provider controlProxyProvider,
      javax.inject.Provider serviceRepositoryProvider,
      javax.inject.Provider uesMessagingProvider,
      javax.inject.Provider taskExecutorProvider) {
    this.messageDataProxyProvider = messageDataProxyProvider;
    this.controlProxyProvider = controlProxyProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.uesMessagingProvider = uesMessagingProvider;
    this.taskExecutorProvider = taskExecutorProvider;
  }

  @Override
  public UESServiceManagerInternal get() {
    // Each get call asks every provider again, so whether instances are shared depends on each
    // provider. A provider that yields the wrong type fails with ClassCastException.
    return newInstance(
        (UESMessageDataProxy) messageDataProxyProvider.get(),
        (UESControlProxy) controlProxyProvider.get(),
        (ServiceRepository) serviceRepositoryProvider.get(),
        (MessageBroker) uesMessagingProvider.get(),
        (TaskExecutor) taskExecutorProvider.get());
  }

  public static UESServiceManagerInternal_Factory create(
      javax.inject.Provider messageDataProxyProvider,
      javax.inject.Provider controlProxyProvider,
      javax.inject.Provider serviceRepositoryProvider,
      javax.inject.Provider uesMessagingProvider,
      javax.inject.Provider taskExecutorProvider
  ) {
      return new UESServiceManagerInternal_Factory(
              messageDataProxyProvider,
              controlProxyProvider,
              serviceRepositoryProvider,
              uesMessagingProvider,
              taskExecutorProvider);
  }

  /**
   * The argument order must match the UESServiceManagerInternal constructor, because every
   * argument after the first two is a distinct type but the two proxies come first.
   */
  public static UESServiceManagerInternal newInstance(
      UESMessageDataProxy messageDataProxy,
      UESControlProxy controlProxy,
      ServiceRepository serviceRepository,
      MessageBroker uesMessaging,
      TaskExecutor taskExecutor) {
    return new UESServiceManagerInternal(
            messageDataProxy, 
            controlProxy, 
            serviceRepository,
            uesMessaging, 
            taskExecutor);
  }
}
