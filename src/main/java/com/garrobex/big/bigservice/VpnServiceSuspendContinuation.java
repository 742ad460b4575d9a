/*
 * Keeps the locals of a suspended BIGVpnService.registerTunnel call (the registration manager,
 * settings, service and last result) so the call can pick up where it stopped.
 */
package com.garrobex.big.bigservice;

import com.garrobex.big.bigservice.core.RegistrationManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VpnServiceSuspendContinuation extends ContinuationImpl {
  public final BIGVpnService owner;
  public RegistrationManager core;
  public Object result;
  public config.Settings config;
  public int state;
  public BIGVpnService service;

  public VpnServiceSuspendContinuation(final BIGVpnService owner, final Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override public final Object invokeSuspend(final Object result) {
    this.result = result;
    // Records the result and sets the sign bit of state, then re-enters registerTunnel with null
    // arguments and this object as its continuation.
    this.state |= Integer.MIN_VALUE;
    return owner.registerTunnel(null, null, this);
  }
}
