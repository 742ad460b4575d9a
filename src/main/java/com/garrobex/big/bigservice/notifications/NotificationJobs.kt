@file:JvmName("NotificationJobs")

package com.garrobex.big.bigservice.notifications

import com.garrobex.big.bigservice.launchInApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Reads the saved mutes off the main thread. */
fun loadMutedDestinationsInBackground(helper: NotificationHelper): Job =
    CoroutineScope(Dispatchers.IO).launch { LoadMutedDestinations(helper).load() }

/** Removes notification [id] after a short delay. */
fun dismissLater(helper: NotificationHelper, id: Int): Job = launchInApplicationScope { DismissNotificationJob(helper, id).run() }
