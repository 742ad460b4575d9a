package androidx.work.impl.constraints

import kotlinx.coroutines.flow.FlowCollector

class g_2 {
    // Emits the first state that differs from ConstraintsState.ConstraintsMet, or ConstraintsState.ConstraintsMet when all states match it.
    suspend fun combine(flow: FlowCollector<ConstraintsState>, elements: Array<ConstraintsState>) {
        // Array order decides which differing state wins when several differ from ConstraintsState.ConstraintsMet.
        val first: ConstraintsState? = elements.firstOrNull { it != ConstraintsState.ConstraintsMet }
        flow.emit(first ?: ConstraintsState.ConstraintsMet)
    }
}
