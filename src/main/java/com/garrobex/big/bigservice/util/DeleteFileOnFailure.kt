/*
 * Callback that deletes the file currently held in the shared reference, ignoring the throwable,
 * then reports the shared success flag to the listener.
 */
package com.garrobex.big.bigservice.util

import java.io.File
import kotlin.jvm.internal.Ref

internal class DeleteFileOnFailure(
    private val file: Ref.ObjectRef<File?>,
    private val resultListener: (Boolean) -> Unit,
    private val succeeded: Ref.BooleanRef
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        file.element?.delete()
        resultListener(succeeded.element)
    }
}
