/*
 * A status view that shows the tunnel's state, its connection start time and a status flag through
 * data binding, and lets the user toggle the connection or open the main screen. The constructor
 * pulls the service manager and stats repository from the shared component holder, wraps three of
 * the manager's flows in a StatusViewModel, inflates the layout into itself and binds the model.
 * It then searches the context wrappers for a lifecycle owner, so the binding can observe the
 * flows and a state collector can run in that owner's lifecycle scope. Taps are handled by
 * StatusWidgetClickListener, which reaches back into this view through its accessors.
 */
package com.garrobex.big.bigservice.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigStatusWidgetBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.stats.StatsRepository;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import com.garrobex.big.bigservice.DaggerComponents;

public final class BigStatusWidget extends ConstraintLayout {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Inflated once in the constructor and attached to this view; reads go through getViews, which
     * rejects a null value.
     */
    public final BigStatusWidgetBinding binding;

    /**
     * Can be replaced after construction through its setter; reads go through an accessor that
     * throws rather than returning null.
     */
    public ServiceManager serviceManager;

    public StatsRepository statsData;

    public Job collectJob;

    public BigStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both dependencies are set only when the holder returns components; otherwise the
        // service-manager accessor on the view-model line throws an uninitialized-property
        // exception.
        DaggerComponents components = ComponentHolder.getComponents();
        if (components != null) {
            this.serviceManager = (ServiceManager) ((Provider) components.b).get();
            this.statsData = (StatsRepository) ((Provider) components.d).get();
        }
        // Built before inflation and holds the tunnel's state flow, its connected-since flow and
        // the manager's status flow, so the binding reads live flows rather than copied values.
        StatusViewModel statusViewModel = new StatusViewModel(getServiceManager$bigservice_release().tunnelController.stateFlow, getServiceManager$bigservice_release().tunnelController.connectedSinceFlow, getServiceManager$bigservice_release().getStatus());
        // Inflated with attachToParent true, so the layout's views become children of this
        // ConstraintLayout.
        this.binding = BigStatusWidgetBinding.inflate(LayoutInflater.from(getContext()), this, true);
        getViews().setModel(statusViewModel);
        ViewDataBinding views = getViews();
        Context currentContext = getContext();
        LifecycleOwner lifecycleOwner;
        // Walk up the context wrappers until a LifecycleOwner is found
        while (true) {
            lifecycleOwner = currentContext instanceof LifecycleOwner ? (LifecycleOwner) currentContext : null;
            if (lifecycleOwner != null) {
                break;
            }
            // A wrapper is unwrapped one level at a time; a context that is neither an owner nor a
            // wrapper, or a wrapper whose base is null, ends the walk with no owner.
            ContextWrapper contextWrapper = currentContext instanceof ContextWrapper ? (ContextWrapper) currentContext : null;
            if (contextWrapper != null) {
                currentContext = contextWrapper.getBaseContext();
                if (currentContext != null) {
                    continue;
                }
            }
            lifecycleOwner = null;
            break;
        }
        // With a null owner the binding has no lifecycle for observing the model's flows, and the
        // collector below is not started.
        views.setLifecycleOwner(lifecycleOwner);
        // Mode 0 makes the work-mode switch toggle the tunnel; mode 1, like any non-zero mode,
        // makes a tap elsewhere on the widget open the main activity.
        getViews().widgetSwitch.setOnClickListener(new StatusWidgetClickListener(this, 0));
        setOnClickListener(new StatusWidgetClickListener(this, 1));
        LifecycleOwner owner = getViews().getLifecycleOwner();
        if (owner != null) {
            // Running in the owner's lifecycle scope ties the collection to that owner, so it is
            // cancelled when the owner is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ServiceStateCollector(this, owner, owner).run(continuation));
        }
    }

    private final BigStatusWidgetBinding getViews() {
        BigStatusWidgetBinding bigStatusWidgetBinding = this.binding;
        Intrinsics.checkNotNull(bigStatusWidgetBinding);
        return bigStatusWidgetBinding;
    }

    /**
     * Walks the same wrapper chain as the constructor but stops at the first AppCompatActivity; it
     * returns null when the chain ends in a non-wrapper or a null base context.
     */
    public static final AppCompatActivity findActivity(BigStatusWidget bigStatusWidget, Context context) {
        bigStatusWidget.getClass();
        do {
            AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
            if (activity != null) {
                return activity;
            }
            ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
            if (contextWrapper == null) {
                return null;
            }
            context = contextWrapper.getBaseContext();
        } while (context != null);
        return null;
    }

    public static final BigStatusWidgetBinding getViewBinding(BigStatusWidget bigStatusWidget) {
        return bigStatusWidget.getViews();
    }

    /**
     * Throws an uninitialized-property exception when the field is null, so callers never receive
     * a missing manager.
     */
    public final ServiceManager getServiceManager$bigservice_release() {
        ServiceManager serviceManager = this.serviceManager;
        if (serviceManager != null) {
            return serviceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
        throw null;
    }

    public final StatsRepository getStatsData$bigservice_release() {
        StatsRepository statsRepository = this.statsData;
        if (statsRepository != null) {
            return statsRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("statsData");
        throw null;
    }

    public final void setServiceManager$bigservice_release(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "<set-?>");
        this.serviceManager = serviceManager;
    }

    public final void setStatsData$bigservice_release(StatsRepository statsRepository) {
        Intrinsics.checkNotNullParameter(statsRepository, "<set-?>");
        this.statsData = statsRepository;
    }
}
