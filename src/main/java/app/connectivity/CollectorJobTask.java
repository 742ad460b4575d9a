/*
 * Runs a JobScheduler job's queued work on a background task. The worker loop takes the next
 * JobWorkItem from the service's JobEngine under the engine's lock. It polls the sensor named by a
 * SENSOR_POLLING intent, then marks the item complete. The loop ends when the queue is empty, when
 * the job has been stopped (JobEngine.onStopJob clears params), or when the context's cancelled
 * flag is set.
 */
package app.connectivity;

import android.os.Handler;
import android.os.Looper;

import android.app.job.JobWorkItem;
import android.content.Intent;

import work.Worker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CollectorJobTask is the BaseTask started for a CollectorService; its work drains the job's
 * queued intents, polling the sensor each polling intent names.
 */
public final class CollectorJobTask extends BaseTask {
    public static final int IDLE;

    public final Handler handler;
    public final CollectorService service;

    public CollectorJobTask(CollectorService collectorService) {
        super();

        handler = new Handler(Looper.getMainLooper());
        service = collectorService;
    }

    @Override
    public final Worker createHandle() {
        return context -> {
            while (true) {
                // service.worker is read on each pass, so the loop uses whichever engine is
                // current at that moment.
                JobEngine engine = service.worker;
                JobWorkItem item;
                synchronized (engine.lock) {
                    // After onStopJob, params is null, so dequeuing under the lock yields null and
                    // ends the loop instead of touching stopped parameters.
                    item = engine.params != null ? engine.params.dequeueWork() : null;
                }
                if (item == null || ((AtomicBoolean) context.cancelled).get()) {
                    break;
                }
                // The extras class loader is set before any extra is read, so the intent's extras
                // are unmarshalled with the service's class loader.
                item.getIntent().setExtrasClassLoader(service.getClassLoader());
                JobWorkEntry work = new JobWorkEntry(engine, item);
                Intent intent = item.getIntent();
                if ("MTDBackgroundService.intent.action.SENSOR_POLLING".equals(intent.getAction())) {
                    // A missing SENSOR_ID falls back to id 0, and an id with no active sensor is
                    // skipped.
                    Sensor sensor = (Sensor) SensorManager.activeSensors.get(intent.getIntExtra("SENSOR_ID", 0));
                    if (sensor != null) {
                        service.runCommand(sensor);
                    }
                }
                // Every dequeued item is completed, whether or not it was a polling intent.
                // Completion is skipped when the job has been stopped in the meantime.
                synchronized (work.job.lock) {
                    if (work.job.params != null) {
                        work.job.params.completeWork(work.workItem);
                    }
                }
            }
        };
    }

    static {
        IDLE = 0;
    }
}
