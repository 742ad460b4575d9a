/*
 * Connects JobScheduler callbacks to a CollectorService. onStartJob stores the job parameters and
 * starts a CollectorJobTask if the service has none. onStopJob sets that task's cancelled flag and
 * clears the parameters under the same lock that the task takes for dequeueWork and completeWork.
 */
package app.connectivity;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import java.util.concurrent.atomic.AtomicBoolean;

public final class JobEngine extends JobServiceEngine {
    /**
     * Guards params between the job callback thread and the worker task.
     */
    public final Object lock;
    public final CollectorService service;
    public JobParameters params;


    public JobEngine(CollectorService collectorService) {
        super(collectorService);

        lock = new Object();
        service = collectorService;
    }

    @Override
    public final boolean onStartJob(JobParameters job) {
        params = job;

        if(service.serviceHandler == null) {
            service.serviceHandler = new CollectorJobTask(service);
            service.serviceHandler.execute();
        }

        // Returning true keeps the job running until its work is done or the job is stopped.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters job) {
        BaseTask task = service.serviceHandler;
        if(task != null) {
            // flag the running task as cancelled
            ((AtomicBoolean) task.handle.cancelled).set(true);
        }

        synchronized(lock) {
            params = null;
        }

        // Returning true asks the system to reschedule the job.
        return true;
    }

}
