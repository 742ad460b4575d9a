/*
 * Watches the constraint state for one spec. Each matching controller's tracker becomes a channel
 * flow, and the flows are combined into one state. Each change in that state goes to a collector
 * built from the listener and the spec.
 */
package androidx.work.impl.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import model.ConstraintSpec

class k_2 {
    private final val controllerRegistry: i_2
    private final val spec: ConstraintSpec
    private final val listener: e_2
    public constructor(
        controllerRegistry: i_2,
        spec: ConstraintSpec,
        listener: e_2
    ) {
        this.controllerRegistry = controllerRegistry
        this.spec = spec
        this.listener = listener
    }

    suspend fun CoroutineScope.listen() {
        // Only controllers that apply to this spec are tracked.
        val acceptedControllers = controllerRegistry.a.filter { it.b(spec) }
        // Each channelFlow registers a tracker callback when it is collected and keeps it until
        // its collector cancels.
        val controllerFlows: List<Flow<c_2>> = acceptedControllers.map { controller ->
            channelFlow<c_2> {
                with(androidx.work.impl.constraints.controllers.c_2(controller)) { track() }
            }
        }
        // Mode 0 of h_2 combines the flows, and distinctUntilChanged drops repeats, so an
        // unchanged combined state is not delivered twice.
        h_2(controllerFlows.toTypedArray(), 0).distinctUntilChanged().collect(j_2(0, listener, spec))
    }
}
