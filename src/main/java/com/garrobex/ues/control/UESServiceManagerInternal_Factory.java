package com.garrobex.ues.control;

import com.garrobex.ues.control.utility.TaskExecutor;

import messaging.MessageBroker;

import services.ServiceRepository;

/**
 * Builds UESServiceManagerInternal from five providers, each of which is resolved again on every
 * get call.
 */
public final class UESServiceManagerInternal_Factory implements p9.b_2 {
  private final q9.a_2 messageDataProxyProvider;
  private final q9.a_2 
          controlProxyProvider;
  private final q9.a_2 
          serviceRepositoryProvider;
  /**
   * Supplies the MessageBroker that is passed as uesMessaging.
   */
  private final q9.a_2 
          uesMessagingProvider;
  private final q9.a_2 
          taskExecutorProvider;

  public UESServiceManagerInternal_Factory(q9.a_2 messageDataProxyProvider,
      q9.a_2 controlProxyProvider,
      q9.a_2 serviceRepositoryProvider,
      q9.a_2 uesMessagingProvider,
      q9.a_2 taskExecutorProvider) {
    this.messageDataProxyProvider = messageDataProxyProvider;
    this.controlProxyProvider = controlProxyProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.uesMessagingProvider = uesMessagingProvider;
    this.taskExecutorProvider = taskExecutorProvider;
  }

  @Override
  public UESServiceManagerInternal get() {
    return newInstance(
        (UESMessageDataProxy) messageDataProxyProvider.get(),
        (UESControlProxy) controlProxyProvider.get(),
        (ServiceRepository) serviceRepositoryProvider.get(),
        (MessageBroker) uesMessagingProvider.get(),
        (TaskExecutor) taskExecutorProvider.get());
  }

  public static UESServiceManagerInternal_Factory create(
      q9.a_2 messageDataProxyProvider,
      q9.a_2 controlProxyProvider,
      q9.a_2 serviceRepositoryProvider,
      q9.a_2 uesMessagingProvider,
      q9.a_2 taskExecutorProvider
  ) {
      return new UESServiceManagerInternal_Factory(
              messageDataProxyProvider,
              controlProxyProvider,
              serviceRepositoryProvider,
              uesMessagingProvider,
              taskExecutorProvider);
  }

  /**
   * The argument order must match the UESServiceManagerInternal constructor. Swapping the two
   * proxy arguments would not compile only if their types differ.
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
