/*
 * Resumes a suspended coroutine with the result createTokenResult builds from the validity seconds
 * and Bundle this callback receives.
 */
package com.garrobex.ues.big.pillar

import android.os.Bundle
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeBundleCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val pillar: BIGPillar
) : (Int, Bundle?) -> Unit {

    override fun invoke(tokenValiditySeconds: Int, bundle: Bundle?) {
        try {
            continuation.resume(pillar.createTokenResult(tokenValiditySeconds, bundle))
        } catch (exception: IllegalStateException) {
            // An IllegalStateException raised in the try is handed to the coroutine as a failure.
            continuation.resumeWith(Result.failure(exception))
        }
    }
}
