/*
 * Serves as several callback types at once, casting state and source differently for each entry
 * point. A preference click counts taps in a shared IntRef. getToken forwards a token request from
 * an EmmService through a DataProvider. execute either deletes events by id or writes one record
 * per request id, depending on kind. Each entry point depends on its own casts of state and
 * source, so a mismatched construction fails with a ClassCastException.
 */
package com.garrobex.big.bigservice.fragments

import `com.garrobex.ues.emm.service`.`EMMService$requestToken$1`
import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import com.garrobex.emmdeviceinfolib.callbacks.JwtFetchCallback
import com.garrobex.ues.emm.service.EmmService
import com.garrobex.ues.emm.service.JwtTokenHandler
import dataprovider.DataProvider
import extensions.isDevSettingsRestricted
import kotlin.jvm.internal.Ref

/**
 * Shared callback implementation; [kind] selects the work done in [execute].
 */
class CallbackDispatcher(val kind: Int,val state: Any, val source: Any
) : androidx.preference.n_2, JwtFetchCallback, u4.b_2 {
    override fun a(preference: Preference) {
        // The IntRef is shared across clicks, and the test is ==, so only the fifth click acts;
        // the sixth and later clicks do nothing.
        val count = state as Ref.IntRef
        val fragment = source as SettingsFragment
        // developer settings are revealed after the fifth click
        if (++count.element == 5) {
            val ctx = fragment.requireContext()
            // When settings are restricted, the fifth click is used up without showing the
            // preference, and no later click tries again.
            if (!ctx.isDevSettingsRestricted()) {
                fragment.findPreference<Preference>("developer_settings")?.isVisible = true
            }
        }
    }

    override fun getToken(callback: JwtFetchCallback.JwtReceivedCallback?) {
        (state as EmmService).apply {
            (source as DataProvider).requestToken(
                "UES:EMM.ReadWrite.Owned", false, this.timeoutSeconds,
                `EMMService$requestToken$1`(JwtTokenHandler(this, callback), Handler(Looper.getMainLooper()))
            )
        }
    }

    override fun execute(): Any? {
        when(kind) {
            2 -> {
                val job = state as s4.j_2
                val eventIds = source as Iterable<*>
                val store = job.c as t4.k_2
                // An empty id collection builds and runs no statement.
                if (eventIds.iterator().hasNext()) {
                    val deleteQuery = "DELETE FROM events WHERE _id in " + t4.k_2.h(eventIds)
                    store.a().compileStatement(deleteQuery).execute()
                }
                return null
            }

            else -> {
                val job = state as s4.j_2
                val requestIdsToRecords = source as Map<String, Int>

                for ((requestId, eventsSent) in requestIdsToRecords.entries) {
                    val store = job.i as t4.k_2
                    store.d(
                        s4.i_2(requestId, q4.c_2.INVALID_PAYLOD,
                        eventsSent.toLong())
                    )
                }
                return null
            }
        }
    }
}
