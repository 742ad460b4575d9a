/*
 * Suspends while collecting the manager's MSAL auth state flow into an MSALAuthStateCollector
 * bound to the activity.
 */
package com.garrobex.emmdeviceinfolib

import kotlinx.coroutines.CoroutineScope

class MSALAuthStateObserver(private val activity: MSBrokeredAuthActivity) {
    suspend fun observe(scope: CoroutineScope) {
        EMMDeviceInfoManager.mMsalAuthStateFlow.collect(
            MSALAuthStateCollector(scope, activity)
        )
    }
}
