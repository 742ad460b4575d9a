package com.garrobex.big.bigservice.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.u_2;
import androidx.lifecycle.y_2;

import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigActivityDeactivatingBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.util.LifecycleLogger;

/**
 * Activity that is shown while the service is being deactivated.
 */
public final class DeactivatingActivity extends AppCompatActivity {

    {
        // Runs at construction, before onCreate, so the coroutine is started in this activity's
        // lifecycle scope before any view exists.
        y_2 lifecycleScope = n5.a_2.u(this);
        DeactivatingActivityCoroutine block = new DeactivatingActivityCoroutine(this, null);
        n5.a_2.y(lifecycleScope, null, 0, new u_2(lifecycleScope, block, null), 3);
    }

    public boolean serviceBound;
    public ServiceManager serviceManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLifecycle().a(new LifecycleLogger());

        androidx.appcompat.widget.y_2 components = ComponentHolder.INSTANCE.getComponents();
        if (components != null) {
            serviceManager = (ServiceManager) ((q9.a_2) components.b).get();
        }
        // finish() does not end onCreate; the layout below is still inflated and set even when the
        // activity is closing.
        if (kotlin.jvm.internal.Intrinsics.areEqual(serviceManager.observeVpnEnabled(this).getValue(),
                Boolean.TRUE)) {
            // Close right away when the observed state is already TRUE.
            finish();
        }

        BigActivityDeactivatingBinding binding =
                BigActivityDeactivatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Guards deactivate2 so it runs once per activity instance, not on every return to the
        // foreground.
        if (!serviceBound) {
            serviceManager.deactivate2(this);
            serviceBound = true;
        }
    }
}
