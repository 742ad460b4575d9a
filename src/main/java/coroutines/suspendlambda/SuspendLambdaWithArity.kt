/*
 * Continuation-backed function object whose arity comes from the constructor and is exposed
 * through FunctionBase.
 */
package coroutines.suspendlambda

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Continuation-based function object whose arity is given at construction.
abstract class SuspendLambdaWithArity(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ChainedContinuation(completion), FunctionBase<Any?> {
    /**
     * Without a completion it renders as a lambda; otherwise the superclass string is used.
     */
    override fun toString() =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
