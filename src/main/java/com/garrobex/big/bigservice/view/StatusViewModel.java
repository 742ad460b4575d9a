/*
 * Holds the three state flows the status layout binds to: tunnel state, connection start time and
 * the flag passed as alwaysOn; the constructor stores them as given after rejecting nulls.
 */
package com.garrobex.big.bigservice.view;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public final class StatusViewModel extends ViewModel {

    public final StateFlow state;

    public final StateFlow startTime;

    public final StateFlow alwaysOn;

    public StatusViewModel(StateFlow state, StateFlow startTime, StateFlow alwaysOn) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(alwaysOn, "alwaysOn");
        this.state = state;
        this.startTime = startTime;
        this.alwaysOn = alwaysOn;
    }
}
