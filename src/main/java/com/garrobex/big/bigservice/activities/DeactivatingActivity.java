/*
 * Shows a screen while the service is asked to deactivate. onCreate takes the service manager from
 * the shared component holder, closes at once if the observed value is already TRUE, and inflates
 * the layout. onResume then requests deactivation once per instance, while a coroutine queued in
 * the initializer runs once the lifecycle reaches CREATED.
 */
package com.garrobex.big.bigservice.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garrobex.big.bigservice.DaggerComponents;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigActivityDeactivatingBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.util.LifecycleLogger;

/**
 * Activity that is shown while the service is being deactivated.
 */
public final class DeactivatingActivity extends AppCompatActivity {

    {
        // Queued in the initializer so it exists before any lifecycle callback; launchWhenCreated
        // holds the block until the lifecycle is at least CREATED.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated((scope, continuation) ->
                DeactivatingActivityCoroutineKt.deactivatingActivityCoroutine(this, continuation));
    }

    /**
     * Flipped after the first deactivate request, so later resumes of this instance skip it.
     */
    public boolean serviceBound;
    public ServiceManager serviceManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLifecycle().addObserver(new LifecycleLogger());

        DaggerComponents components = ComponentHolder.getComponents();
        if (components != null) {
            serviceManager = components.b.get();
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(serviceManager.observeVpnEnabled(this).getValue(),
                Boolean.TRUE)) {
            // Close right away when the observed state is already TRUE.
            finish();
        }

        BigActivityDeactivatingBinding binding =
                BigActivityDeactivatingBinding.inflate(getLayoutInflater());
        // finish() only schedules the close, so the layout is still set here even on that path.
        setContentView(binding.getRoot());
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!serviceBound) {
            serviceManager.deactivate(this);
            serviceBound = true;
        }
    }
}
