/*
 * Kotlin coroutine continuation that keeps the suspended state of buildComplianceText for
 * OSSComplianceFragment in its builder, result and label fields.
 */
package com.garrobex.big.bigservice.fragments;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OSSComplianceContinuation extends ContinuationImpl {
    public StringBuilder builder;

    public Object result;

    public int label;

    public final OSSComplianceFragment fragment;

    public OSSComplianceContinuation(OSSComplianceFragment fragment, Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resume before buildComplianceText is
        // re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return OSSComplianceFragment.buildComplianceText(fragment, null, this);
    }
}
