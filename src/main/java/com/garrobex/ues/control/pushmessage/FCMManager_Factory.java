/*
 * Dagger factory for FCMManager. It holds providers for the message data proxy and the task
 * executor; get resolves both and builds the manager through newInstance.
 */
package com.garrobex.ues.control.pushmessage;

import com.garrobex.ues.control.UESMessageDataProxy;
import com.garrobex.ues.control.utility.TaskExecutor;

import dagger.internal.Factory;

public final class FCMManager_Factory implements Factory {
    /**
     * Untyped provider. Its result is cast to UESMessageDataProxy in get, so a provider of another
     * type fails there with ClassCastException.
     */
    private final javax.inject.Provider messageProxyProvider;
    private final javax.inject.Provider taskExecutorProvider;

    public FCMManager_Factory(javax.inject.Provider messageProxyProvider, javax.inject.Provider taskExecutorProvider) {
        this.messageProxyProvider = messageProxyProvider;
        this.taskExecutorProvider = taskExecutorProvider;
    }

    @Override
    public FCMManager get() {
        // Both providers are asked on every call, and a new FCMManager is built each time.
        return newInstance((UESMessageDataProxy) messageProxyProvider.get(), (TaskExecutor) taskExecutorProvider.get());
    }

    public static FCMManager_Factory create(
        javax.inject.Provider messageProxyProvider,
        javax.inject.Provider taskExecutorProvider
    ) {
        return new FCMManager_Factory(messageProxyProvider, taskExecutorProvider);
    }

    /**
     * Lets callers build the manager directly when both dependencies are already in hand, without
     * providers.
     */
    public static FCMManager newInstance(
        UESMessageDataProxy messageDataProxy,
        TaskExecutor taskExecutor
    ) {
        return new FCMManager(messageDataProxy, taskExecutor);
    }
}
