/*
 * Pairs a dequeued JobWorkItem with the JobEngine it came from, so the item can later be completed
 * under that engine's lock.
 */
package app.connectivity;

import android.app.job.JobWorkItem;

public final class JobWorkEntry {
    public final JobEngine job;
    public final JobWorkItem workItem;

    public JobWorkEntry(JobEngine jobEngine, JobWorkItem item) {
        job = jobEngine;
        workItem = item;
    }
}
