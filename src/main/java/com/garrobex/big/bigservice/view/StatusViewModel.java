package com.garrobex.big.bigservice.view;

import androidx.lifecycle.l1_2;

import ja.v_2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public final class StatusViewModel extends l1_2 {

    public final StateFlow state;

    public final StateFlow startTime;

    public final StateFlow alwaysOn;

    public StatusViewModel(v_2 state, v_2 startTime, v_2 alwaysOn) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(alwaysOn, "alwaysOn");
        this.state = state;
        this.startTime = startTime;
        this.alwaysOn = alwaysOn;
    }
}
