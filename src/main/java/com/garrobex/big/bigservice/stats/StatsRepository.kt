package com.garrobex.big.bigservice.stats

import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.TunnelStats
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.core.ResultCallback
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.SystemErrorException
import concurrent.launchInBackground
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class StatsRepository(
    val manager : ServiceManager,
    val serviceProvider: CoreConnector,
) {

    /**
     * Recent stats, oldest first, replayed to each new collector.
     */
    private val history = ArrayList<TunnelStats>()
    private val statsFlow = MutableStateFlow(TunnelStats())
    /**
     * Cold flow: each collector gets the history, then its own polling loop.
     */
    val statsChanges = flow {
        // Replay stored stats to the new collector
        for (stat in history) {
            emit(stat)
        }

        while (true) {
            // Generate new stats
            val newStats = fetchStats()
            newStats?.let {
                emit(newStats)
            }

            // Polling every second, 80 stored entries cover about 80 seconds.
            delay(1000)
        }
    }

    init {
        launchInBackground {
            manager.tunnelController.state.collect { newState ->
                when(newState) {
                    ServiceState.RUNNING, ServiceState.STARTED -> Unit
                    // Clearing here keeps a later session from replaying stale stats.
                    ServiceState.CONNECTING, ServiceState.STOPPED, ServiceState.DISABLED -> {
                        history.clear()
                        statsFlow.value = TunnelStats()
                    }
                }
            }
        }
    }

    private suspend fun fetchStats() : TunnelStats? {
        // Null skips this tick; the polling loop continues.
        if(manager.tunnelController.state.value != ServiceState.STARTED) { return null }

        Ln.d( "fetchStats")

        val service = serviceProvider.createCore()
        try {
            val stats = suspendCancellableCoroutine<TunnelStats> { cont ->
                try {
                    service.getCore().getStats(
                        ResultCallback(
                            cont
                        )
                    )
                } catch (e: Exception) {
                    // A synchronous getStats failure resumes with the exception rather than
                    // leaving the coroutine suspended.
                    cont.resumeWithException(e)
                }
            }

            Ln.d("Notify Stats $stats")
            statsFlow.value = stats
            history.add(stats)
            // Adding the 81st entry drops the oldest.
            if(history.size > 80) {
                history.removeFirst()
            }
            return stats
        } catch (e : SystemErrorException) {
            Ln.e("Unable to fetch stats", e)
        }

        return null
    }
}
