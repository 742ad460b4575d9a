/*
 * Collects tunnel statistics while the tunnel is started. fetchStats gets a TunnelStats from the
 * core through a callback, publishes it in statsFlow and appends it to history; statsChanges
 * replays history to each new collector, then polls fetchStats every second. The init block resets
 * both on STARTING or STOPPED. history is only accessed under its own lock because the reset, the
 * polling and the replay can run in different coroutines.
 */
package com.garrobex.big.bigservice.stats

import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.TunnelStats
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.core.ResultCallback
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.SystemErrorException
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.launchInApplicationScope
import java.util.function.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class StatsRepository(
    val manager : ServiceManager,
    val serviceProvider: CoreConnector,
) {

    val history = ArrayList<TunnelStats>()
    @JvmField
    val statsFlow = MutableStateFlow(TunnelStats())
    val statsChanges = flow {
        // Replay stored stats to the new collector
        for (stat in synchronized(history) { history.toList() }) {
            emit(stat)
        }

        while (true) {
            // Generate new stats
            val newStats = fetchStats()
            newStats?.let {
                emit(newStats)
            }

            delay(1000)
        }
    }

    init {
        launchInApplicationScope {
            manager.tunnelController.stateFlow.collect { newState ->
                when(newState) {
                    ServiceState.STARTED -> Unit
                    ServiceState.STARTING, ServiceState.STOPPED -> {
                        synchronized(history) { history.clear() }
                        statsFlow.value = TunnelStats()
                    }
                    else -> Unit
                }
            }
        }
    }

    suspend fun fetchStats() : TunnelStats? {
        // Returns null without calling the core unless the tunnel is STARTED, so polling during
        // other states emits nothing.
        if(manager.tunnelController.stateFlow.value != ServiceState.STARTED) { return null }

        Ln.d( "fetchStats")

        val service = serviceProvider.createCore()
        try {
            val stats = suspendCancellableCoroutine<TunnelStats> { cont ->
                try {
                    (service as CoreService).core.getStats(
                        ResultCallback(
                            cont as CancellableContinuation<Any?>, 2
                        ) as Consumer<String>
                    )
                } catch (e: Exception) {
                    // Resumes with the error so that suspendCancellableCoroutine rethrows it; only
                    // SystemErrorException is then caught below and turned into null.
                    cont.resumeWithException(e)
                }
            }

            Ln.d("Notify Stats $stats")
            statsFlow.value = stats
            synchronized(history) {
                history.add(stats)
                // Example: the 81st add makes the size 81, so the oldest entry is dropped and the
                // size is back to 80.
                if(history.size > 80) {
                    history.removeFirst()
                }
            }
            return stats
        } catch (e : SystemErrorException) {
            Ln.e("Unable to fetch stats", e)
        }

        return null
    }
}
