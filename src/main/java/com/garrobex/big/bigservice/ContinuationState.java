/*
 * Saved suspend state for BigInitializer.listFilePaths. On resume it stores the result, flags
 * label and calls listFilePaths again with itself as the continuation.
 */
package com.garrobex.big.bigservice;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;

  public int label;

  public final BigInitializer owner;

  public ContinuationState(BigInitializer owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks the continuation as resumed.
    label = label | Integer.MIN_VALUE;
    return owner.listFilePaths(this);
  }
}
