package com.garrobex.emmdeviceinfolib.coroutine;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import coroutines.CoroutineBuildersKt;

import r9.k_2;

/**
 * Result is only the type passed to postExecution. execute and cancel cast this to
 * CoroutineTask<Object>, which erasure allows.
 */
public abstract class CoroutineTask<Result> {

    Job job;

    public final void execute() {
        // The launched Job is kept in job. cancel launches a separate coroutine and does not read
        // job.
        job = CoroutineBuildersKt.launch(
                GlobalScope.INSTANCE,
                null,
                0,
                new ExecuteTaskCoroutine((CoroutineTask<Object>) this, null),
                3
        );
    }

    public final void cancel() {
        CoroutineBuildersKt.launch(
                GlobalScope.INSTANCE,
                null,
                0,
                new CancelTaskCoroutine((CoroutineTask<Object>) this, null),
                3
        );
    }

    public abstract Object performTask(Continuation continuation);

    // region Optional overridables

    public Object preExecution(Continuation continuation) {
        // The default does no work. Subclasses override only the steps they need.
        return k_2.a;
    }

    public Object postExecution(Result result, Continuation continuation) {
        return k_2.a;
    }

    public Object onCancelled(Continuation continuation) {
        return k_2.a;
    }

    // endregion
}
