/*
 * Runs TunnelStartJob as an async child of the caller's scope, stores the Deferred as coreJob so
 * completion handlers can be attached, and suspends until its ConnectResult arrives.
 */
package com.garrobex.big.bigservice

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.startTunnelLauncherCoroutine(
    tunnelController: TunnelController,
    context: Context,
    authProvider: AuthProvider
): ConnectResult {
    val coreJob = async {
        TunnelStartJob(context, tunnelController, authProvider).run()
    }
    tunnelController.coreJob = coreJob
    return coreJob.await()
}
