/*
 * Builds ThreatStatusNotificationHandler instances for Dagger from five providers: a context, a
 * ThreatStatusRepository, a NotificationManager, a TaskExecutor and a
 * ThreatStatusNotificationHelper. The constructor, or create, stores the providers. Each get call
 * then asks every provider for a value, casts it to the expected type and passes it to
 * newInstance, which calls the handler constructor. Nothing is cached, so every get returns a new
 * handler.
 */
package com.garrobex.ues.mtd.pillar.notification;

import android.content.Context;

import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository;
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor;

/**
 * The Class ThreatStatusNotificationHandler_Factory.
 */
public final class ThreatStatusNotificationHandler_Factory implements dagger.internal.Factory {
    /**
     * Context
     */
    private final javax.inject.Provider contextProvider;

    /**
     * ThreatStatusRepository
     */
    private final javax.inject.Provider repositoryProvider;

    /**
     * NotificationManager
     */
    private final javax.inject.Provider notificationManagerProvider;

    /**
     * The TaskExecutor
     */
    private final javax.inject.Provider taskExecutorProvider;

    /**
     * The ThreatStatusNotificationHelper
     */
    private final javax.inject.Provider threatStatusNotificationHelperProvider;

    /**
     * Instantiates a new Threat status notification handler factory
     */
    public ThreatStatusNotificationHandler_Factory(
            final javax.inject.Provider contextProvider,
            final javax.inject.Provider repositoryProvider,
            final javax.inject.Provider notificationManagerProvider,
            final javax.inject.Provider taskExecutorProvider,
            final javax.inject.Provider threatStatusNotificationHelperProvider) {
        // The providers are stored rather than resolved now, so their values are fetched afresh on
        // each get.
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.taskExecutorProvider = taskExecutorProvider;
        this.threatStatusNotificationHelperProvider = threatStatusNotificationHelperProvider;
    }

    @Override
    public ThreatStatusNotificationHandler get() {
        // The providers are raw, so one that yields the wrong type fails here with a
        // ClassCastException. The argument order must match the handler constructor.
        return newInstance(
                (Context) contextProvider.get(),
                (ThreatStatusRepository) repositoryProvider.get(),
                (NotificationManager) notificationManagerProvider.get(),
                (TaskExecutor) taskExecutorProvider.get(),
                (ThreatStatusNotificationHelper) threatStatusNotificationHelperProvider.get()
        );
    }

    public static ThreatStatusNotificationHandler_Factory create(
            final javax.inject.Provider contextProvider,
            final javax.inject.Provider repositoryProvider,
            final javax.inject.Provider notificationManagerProvider,
            final javax.inject.Provider taskExecutorProvider,
            final javax.inject.Provider threatStatusNotificationHelperProvider
    ) {
        // Same as calling the constructor. The argument order is context, repository, notification
        // manager, task executor, helper, and two swapped providers of different types are only
        // caught by the casts in get.
        return new ThreatStatusNotificationHandler_Factory(
                contextProvider,
                repositoryProvider,
                notificationManagerProvider,
                taskExecutorProvider,
                threatStatusNotificationHelperProvider
        );
    }

    public static ThreatStatusNotificationHandler newInstance(
            final Context context,
            final ThreatStatusRepository repository,
            final NotificationManager notificationManager,
            final TaskExecutor taskExecutor,
            final ThreatStatusNotificationHelper threatStatusNotificationHelper

    ) {
        // Builds a handler directly from ready values, without any providers.
        return new ThreatStatusNotificationHandler(
                context,
                repository,
                notificationManager,
                taskExecutor,
                threatStatusNotificationHelper
        );
    }
}
