package com.garrobex.protect.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Every kind yields the activity's default creation extras.
internal class CreationExtrasProvider(private val activity: ComponentActivity, private val kind: Int) :
    () -> CreationExtras {
    /**
     * The extras are read on each call, not when the provider is built.
     */
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
