package androidx.work.impl.constraints

import com.garrobex.big.bigservice.stats.StatsPollingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

// Shared flow implementation; the mode in `a` selects how `d` is collected.
class h_2(val d: Any?, val a: Int) : Flow<Any?> {

    /**
     * Stats flows use mode 2, so `stats` must be a flow builder block or collect fails.
     */
    public constructor(stats: StatsPollingFlow) : this(stats, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The mode is checked only at collect time; any value besides 0 and 1 takes the builder
        // branch.
        when (a) {
            // Combines the controller flows into a single state.
            0 -> {
                // Unchecked cast; in mode 0, `d` must be an array of flows.
                val flows = d as Array<Flow<c_2>>
                combineTransform(*flows) { values -> g_2().combine(this, values) }.collect(collector)
            }
            // Collects the upstream flow through a wrapping collector.
            1 -> (d as Flow<Any?>).collect(androidx.lifecycle.i_2(collector, 8))
            // Runs `d` as a flow builder block.
            else -> flow(d as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }
}
