/*
 * A bound, zero-argument function reference to an OnBackPressedDispatcher. Invoking it calls
 * updateEnabledCallbacks on the receiver for every kind, because all three branches make the same
 * call.
 */
package androidx.activity

import kotlin.jvm.internal.FunctionReferenceImpl

class e0_2(receiver: Any, val kind: Int) :
    FunctionReferenceImpl(0, receiver, OnBackPressedDispatcher::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0),
    () -> Unit
{
    override fun invoke() {
        when (kind) {
            0 -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            1 -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            else -> (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
        }
    }
}
