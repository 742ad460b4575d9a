/*
 * Calls dispatcher.c() when kind is 1, and dispatcher.d() for 0 or any other value.
 */
package androidx.activity

import functional.Function0

class DispatchAction(
    val dispatcher: OnBackPressedDispatcher,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> dispatcher.d()
            1 -> dispatcher.c()
            else -> dispatcher.d()
        }
    }
}
