/*
 * Holds the local state of a suspended ServiceManager.startVpn call so it can resume later: the
 * fields keep the context, activity, saved owner and last result between suspensions.
 */
package com.garrobex.big.bigservice;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextSuspendContinuation extends ContinuationImpl {
  public final ServiceManager owner;
  public Context context;
  public Object result;
  public int state;
  public AppCompatActivity activity;
  public ServiceManager savedOwner;

  public ContextSuspendContinuation(final ServiceManager owner, final Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override public final Object invokeSuspend(final Object result) {
    this.result = result;
    // Stores the delivered result and sets the sign bit of state, then re-enters startVpn with
    // null arguments and this object as its continuation.
    this.state |= Integer.MIN_VALUE;
    return owner.startVpn(null, null, this);
  }
}
