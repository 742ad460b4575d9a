/*
 * Shows the widget layout and nothing else: onCreate inflates the binding and sets its root as
 * content, and onDestroy only defers to the base class.
 */
package com.garrobex.big.bigservice.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.big.bigservice.databinding.BigActivityWidgetBinding;

public final class WidgetActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a local, so no reference to the views outlives onCreate.
        BigActivityWidgetBinding binding =
                BigActivityWidgetBinding.inflate(this.getLayoutInflater());
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        setContentView(binding.getRoot());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
