/*
 * Callback that cancels the wrapped signal whenever any throwable is passed in, ignoring the
 * throwable.
 */
package androidx.credentials

import android.os.CancellationSignal

public class h_2(private val canceller: CancellationSignal) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        canceller.cancel()
    }
}
