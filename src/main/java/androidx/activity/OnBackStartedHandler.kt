/*
 * On a back-gesture start, picks the last enabled callback in dispatcher.c. If d already held a
 * callback, it calls dispatcher.c() first, then stores the pick in d and notifies it; the pick may
 * be null.
 */
package androidx.activity

import kotlin.jvm.functions.Function1

class OnBackStartedHandler(
    private val dispatcher: OnBackPressedDispatcher
) : Function1<BackEventCompat, Unit> {
    override fun invoke(backEvent: BackEventCompat) {
        val callbacks = dispatcher.c
        val last = callbacks.listIterator(callbacks.size).let {
            var onBackPressedCallback: OnBackPressedCallback? = null
            while (it.hasPrevious()) {
                val c = it.previous()
                if (c.isEnabled) {
                    onBackPressedCallback = c
                    break
                }
            }
            onBackPressedCallback
        }

        // The choice is fixed before c() runs.
        if (dispatcher.d != null) {
            dispatcher.c()
        }
        dispatcher.d = last
        last?.handleOnBackStarted(backEvent)
    }
}
