/*
 * Writes the info files and a network-info file into the log directory, then returns whatever
 * files() yields for the caller to collect.
 */
package com.garrobex.big.bigservice.util

import android.content.Context
import logfiles.createFile
import logfiles.createInfoFiles
import logfiles.files
import network.getNetworkInfo

internal class CollectDiagnostics(
    private val context: Context
) {
    suspend operator fun invoke() = run {
        createInfoFiles(context)
        Ln.logFileBasePath.createFile(
            "/big_network.txt",
            context.getNetworkInfo()
        )
        files()
    }
}
