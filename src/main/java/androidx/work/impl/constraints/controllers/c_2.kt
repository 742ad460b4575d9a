/*
 * Feeds a constraint controller's tracker into a producer scope. Callbacks join a shared set under
 * the tracker's lock, and a new callback gets the current state at once. The registration lasts
 * until the channel closes.
 */
package androidx.work.impl.constraints.controllers

import androidx.fragment.app.m_2
import androidx.work.q_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import trackers.TrackerLog

class c_2<T> {
    private final val controller: d_2<T>
    public constructor(controller: d_2<T>) {
        this.controller = controller
    }

    suspend fun ProducerScope<androidx.work.impl.constraints.c_2>.track() {
        val tracker = controller.a
        val callback = b_2(controller, this)
        synchronized(tracker.c) {
            if (tracker.d.add(callback)) {
                // The first listener reads the initial state and starts the tracker.
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    q_2.d().a(TrackerLog.TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.e}")
                    tracker.c()
                }
                // Runs only when add succeeded, so a callback already in the set is not sent the
                // state again.
                callback.a(tracker.e)
            }
        }
        // Suspends until the consumer cancels or the channel closes, then runs the m_2 block with
        // the controller and the callback.
        awaitClose(m_2(1, controller, callback))
    }
}
