/*
 * Holds suspension state for StatsRepository.fetchStats: the resumed value goes into result, and
 * label carries the step reached.
 */
package com.garrobex.big.bigservice.stats;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {
    public StatsRepository collector;
    public Object result;
    public int label;
    public final StatsRepository this$0;

    public CollectContinuation(StatsRepository statsRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = statsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, marking this call into fetchStats as a resumption rather than
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStats(this);
    }
}
