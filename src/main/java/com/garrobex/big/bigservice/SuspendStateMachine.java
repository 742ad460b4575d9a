package com.garrobex.big.bigservice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that holds the state of a suspended emit (an activation change) between resumptions.
 */
public final class SuspendStateMachine extends ContinuationImpl {
  public final ServiceStartCollector owner;
  public ServiceStartCollector target;
  public Object result;
  public int state;

  public SuspendStateMachine(final ServiceStartCollector owner, final Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override public final Object invokeSuspend(final Object result) {
    this.result = result;
    // Sets the sign bit to mark this as a resume and leaves the lower bits, which hold the resume
    // point, unchanged.
    this.state |= Integer.MIN_VALUE;
    return owner.emit(null, this);
  }
}
