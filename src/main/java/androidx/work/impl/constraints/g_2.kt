package androidx.work.impl.constraints

import kotlinx.coroutines.flow.FlowCollector

class g_2 {
    // Emits the first state that differs from a_2.a, or a_2.a when all states match it.
    suspend fun combine(flow: FlowCollector<c_2>, elements: Array<c_2>) {
        // Array order decides which differing state wins when several differ from a_2.a.
        val first: c_2? = elements.firstOrNull { it != a_2.a }
        flow.emit(first ?: a_2.a)
    }
}
