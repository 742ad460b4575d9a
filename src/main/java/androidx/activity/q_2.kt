/*
 * Builds a FullyDrawnReporter from the activity's reportFullyDrawnExecutor and a p_2 of kind 1,
 * which calls reportFullyDrawn when invoked.
 */
package androidx.activity

import androidx.fragment.app.m0_2
import kotlin.jvm.internal.Lambda

class q_2(activity: m0_2) : Lambda<Any>(0), () -> Any {
    val activity: ComponentActivity = activity

    override fun invoke(): Any {
        val executor = activity.reportFullyDrawnExecutor
        val reporter = p_2(activity, 1)
        @Suppress("UNCHECKED_CAST")
        return FullyDrawnReporter(executor, reporter as () -> Unit)
    }
}
