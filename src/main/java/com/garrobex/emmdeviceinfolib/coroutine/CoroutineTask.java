/*
 * Base class for work run as a Kotlin coroutine from Java. execute launches the task on the global
 * scope with the default start mode and keeps the resulting Job. cancel launches a second
 * coroutine that passes the task to the cancel routine. Subclasses supply performTask and may
 * override the three hooks.
 */
package com.garrobex.emmdeviceinfolib.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public abstract class CoroutineTask<Result> {

    Job job;

    /**
     * The launched coroutine is not tied to any lifecycle, so the Job stored here is the only
     * handle on the running work.
     */
    public final void execute() {
        job = BuildersKt.launch(
                GlobalScope.INSTANCE,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> ExecuteTaskCoroutineKt.executeTask((CoroutineTask<Object>) this, continuation)
        );
    }

    public final void cancel() {
        // The Job of this cancelling coroutine is not stored.
        BuildersKt.launch(
                GlobalScope.INSTANCE,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> CancelTaskCoroutineKt.cancelTask((CoroutineTask<Object>) this, continuation)
        );
    }

    public abstract Object performTask(Continuation<? super Result> continuation);

    // region Optional overridables

    public Object preExecution(Continuation continuation) {
        // Returning Unit instead of a suspension marker makes each default hook finish at once
        // without suspending.
        return Unit.INSTANCE;
    }

    public Object postExecution(Result result, Continuation continuation) {
        return Unit.INSTANCE;
    }

    public Object onCancelled(Continuation continuation) {
        return Unit.INSTANCE;
    }

    // endregion
}
