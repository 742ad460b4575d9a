/*
 * Suspends while collecting the manager's get-config state flow into a GetConfigStateCollector
 * bound to the activity and scope.
 */
package com.garrobex.emmdeviceinfolib

import kotlinx.coroutines.CoroutineScope

class GetConfigStateObserver (private val activity: MSBrokeredAuthActivity) {
    suspend fun observe(scope: CoroutineScope) {
        EMMDeviceInfoManager.mGetConfigRequestStateFlow.collect(
            GetConfigStateCollector(scope, activity)
        )
    }
}
