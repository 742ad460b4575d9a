package com.garrobex.big.bigservice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Scope of the whole process: work launched here outlives screens and the VPN service. */
val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun launchInApplicationScope(block: suspend CoroutineScope.() -> Unit): Job = applicationScope.launch(block = block)
