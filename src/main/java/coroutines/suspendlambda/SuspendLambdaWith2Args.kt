/*
 * Combines a continuation base with FunctionBase so the object reports a fixed arity of two.
 */
package coroutines.suspendlambda

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Continuation-based function object with a fixed arity of 2.
abstract class SuspendLambdaWith2Args(completion: Continuation<Any?>?) :
    BaseContinuation(completion), FunctionBase<Any?> {
    override val arity get() = 2

    /**
     * With no completion it renders as a lambda; otherwise the superclass text is used.
     */
    override fun toString() =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
