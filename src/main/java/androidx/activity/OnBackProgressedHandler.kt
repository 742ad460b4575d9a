/*
 * Forwards back-gesture progress to the callback held in dispatcher.d. When d is null, the last
 * enabled callback in dispatcher.c gets it instead; if neither exists, nothing happens.
 */
package androidx.activity

import kotlin.jvm.functions.Function1

class OnBackProgressedHandler(
    private val dispatcher: OnBackPressedDispatcher
) : Function1<BackEventCompat, Unit> {
    override fun invoke(backEvent: BackEventCompat) {
        (dispatcher.d
            ?: dispatcher.c.listIterator(dispatcher.c.size)
                .let {
                    var onBackPressedCallback: OnBackPressedCallback? = null
                    // Walking backwards from the end of c means the last enabled entry wins.
                    while (it.hasPrevious()) {
                        val c = it.previous()
                        if (c.isEnabled) {
                            onBackPressedCallback = c
                            break
                        }
                    }
                    onBackPressedCallback
                })?.handleOnBackProgressed(backEvent)
    }
}
