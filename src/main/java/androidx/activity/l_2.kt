/*
 * Runs one of many unrelated actions, chosen by kind and applied to target. Each branch casts
 * target to the type it expects, so a kind paired with the wrong target fails with
 * ClassCastException only when run executes. Kind 11 builds a second l_2 of kind 12 around the
 * constraint-listening Job and registers it on the worker's k future, so that job is cancelled
 * when k completes. Instances hold no state beyond target and kind.
 */
package androidx.activity

import android.util.Log
import android.view.View
import android.widget.Chronometer
import androidx.fragment.app.Fragment
import androidx.fragment.app.m1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.r0_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import binding.ServiceBinding
import com.garrobex.big.bigservice.BIGVpnService
import com.garrobex.big.bigservice.VpnServiceState
import com.garrobex.big.bigservice.core.ConnectorStateMapping
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.emmdeviceinfolib.storage.SecurePreferencesImpl
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.j_2
import com.google.firebase.installations.FirebaseInstallations
import datacollection.BaseDataCollector
import datacollection.DataCollectionTask
import datacollection.DataCollector
import datacollection.DataCollectorManager
import datacollection.DataCollectorType
import execution.SerialExecutor
import executors.InlineExecutor
import futures.Cancellation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import logging.AppLog
import runnables.DeferredRunnable
import scheduling.TaskQueue
import sheets.SettleTracker
import startup.AsyncInitializer
import tables.TableChangeTracker
import workerlog.ConstraintTrackingLog
import workmanager.WorkManagerCore
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind selects the branch in run, and target must already be of the type that branch casts it to.
 * Nothing is checked when the object is constructed.
 */
class l_2(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The stored runnable is cleared only after it returns. If it throws,
                // currentRunnable stays set and a later run calls it again.
                val owner = target as m_2
                val runnable = owner.currentRunnable
                if (runnable != null) {
                    runnable.run()
                    owner.currentRunnable = null
                }
            }
            1 -> t_2.runScheduled(target as t_2)
            4 -> {
                val binding = target as ServiceBinding
                // bound is set to false before unbindService is called, so the flag reads false
                // even if unbinding throws. A second run on the same binding therefore throws
                // IllegalStateException.
                if (!binding.bound) {
                    throw IllegalStateException("bindService must be called before unbind")
                }
                binding.bound = false
                binding.context.unbindService(binding)
            }
            5 -> {
                // The lambda is read from the Ref when run executes, not when this runnable is
                // built. A value assigned to element in between is the one invoked, and a null
                // element does nothing.
                val seekCancelLambdaRef = target as Ref.ObjectRef<*>
                val seekCancelLambda = seekCancelLambdaRef.element as (() -> Any?)?
                seekCancelLambda?.invoke()
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val transitioningViews = target as ArrayList<View>
                // 4 is the value of View.INVISIBLE, and it is passed together with the list of
                // transitioning views.
                m1_2.setViewVisibility(4, transitioningViews)
            }
            7 -> Fragment.h(target as Fragment)
            8 -> {
                // ON_STOP needs pauseSent, so it is never dispatched before a pause. For example,
                // resumedCounter 0 and startedCounter 1 sends only ON_PAUSE. A later run with
                // startedCounter 0 then sends ON_STOP.
                val owner = target as r0_2
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            9 -> {
                val tracker = target as TableChangeTracker
                // The locks are taken in a fixed order, tracker.lock first and then
                // observedTables. Clearing every trigger state and setting needsSync marks all
                // observed tables for re-synchronisation.
                synchronized(tracker.lock) {
                    tracker.initialized = false
                    val observedTables = tracker.observedTables
                    synchronized(observedTables) {
                        Arrays.fill(observedTables.triggerStates, false)
                        observedTables.needsSync = true
                    }
                }
            }
            10 -> {
                val worker = target as CoroutineWorker
                if (worker.d.a is Cancellation) {
                    worker.a.cancel(null)
                }
            }
            11 -> {
                // Nothing happens if k already holds a Cancellation. Otherwise every path below
                // either completes k with an m_2 or n_2 result, or hands the work to the
                // delegate's startWork.
                val worker = target as ConstraintTrackingWorker
                if (worker.k.a !is Cancellation) {
                    val argument = worker.inputData.a["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"]
                    // The safe cast turns a missing or non-String argument into null, which takes
                    // the error branch at the end together with an empty name.
                    val className = argument as? String
                    val logger = androidx.work.q_2.get()
                    if (className != null && className.length != 0) {
                        val delegate = worker.workerFactory.b(worker.applicationContext, className, worker.a)
                        worker.n = delegate
                        if (delegate == null) {
                            logger.debug(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                            worker.k.i(androidx.work.m_2())
                        } else {
                            val workManager = WorkManagerCore.getInstance(worker.applicationContext)
                            val workSpecDao = workManager.workDatabase.workSpecDao()
                            // The work spec is looked up by this worker's own id as a string. If
                            // no spec is stored, k completes with m_2 and constraints are never
                            // tracked.
                            val workSpec = workSpecDao.getWorkSpec(worker.id.toString())
                            if (workSpec == null) {
                                worker.k.i(androidx.work.m_2())
                            } else {
                                val constraintsTracker = androidx.work.impl.constraints.i_2(workManager.trackers)
                                val dispatcher = workManager.workTaskExecutor.taskCoroutineDispatcher()
                                val job = androidx.work.impl.constraints.l_2.listen(constraintsTracker, workSpec, dispatcher, worker)
                                // This listener is registered before the delegate starts, so the
                                // constraint Job is cancelled whenever k finishes, on any of the
                                // paths below. The inline executor runs the cancel on the thread
                                // that completes k.
                                worker.k.addListener(l_2(job, 12), InlineExecutor(0))
                                // Constraints are checked once, right now. If they are met, the
                                // delegate starts at once. If they are not, k completes with the
                                // same n_2 outcome that the retry log line describes.
                                if (constraintsTracker.areConstraintsMet(workSpec)) {
                                    logger.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate $className")
                                    try {
                                        val startedDelegate = worker.n!!
                                        val future = startedDelegate.startWork()
                                        // When the delegate's future completes, r_2 of kind 15
                                        // runs with this worker and that future on the background
                                        // executor.
                                        future.addListener(r_2(15, worker, future), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = ConstraintTrackingLog.TAG
                                        val message = "Delegated worker $className threw exception in startWork."
                                        // 3 equals Log.DEBUG, so the stack trace is written only
                                        // when the logger's level admits debug output.
                                        if (logger.loggingLevel <= 3) {
                                            Log.d(tag, message, e)
                                        }
                                        // e is read while holding the monitor of worker.d. That
                                        // value decides between n_2, logged as a retry, and m_2 as
                                        // the result of the failed start.
                                        synchronized(worker.d) {
                                            if (worker.e) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                worker.k.i(androidx.work.n_2())
                                            } else {
                                                worker.k.i(androidx.work.m_2())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(ConstraintTrackingLog.TAG, "Constraints not met for delegate $className. Requesting retry.")
                                    worker.k.i(androidx.work.n_2())
                                }
                            }
                        }
                    } else {
                        logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                        worker.k.i(androidx.work.m_2())
                    }
                }
            }
            12 -> {
                val job = target as Job
                // This is the action that kind 11 registers on the worker's future. Passing null
                // cancels the job without a specific cause.
                job.cancel(null)
            }
            13 -> {
                val connector = target as CoreConnector
                // A missing service instance, a null state flow or a null state value all leave
                // state null. The null state maps to -1, so the service manager is shut down.
                var state: VpnServiceState? = null
                val service = BIGVpnService.instance
                if (service != null) {
                    val stateFlow = service.stateFlow
                    if (stateFlow != null) {
                        state = stateFlow.value as VpnServiceState?
                    }
                }
                // -1 and mapped values 1..3 mean the VPN service is not running
                val mappedState = if (state == null) -1 else ConnectorStateMapping.states[state.ordinal]
                val manager = connector.serviceManager
                // Any other mapped value, for example 0, restarts the connection instead of
                // shutting the manager down.
                if (mappedState != -1 && mappedState != 1 && mappedState != 2 && mappedState != 3) {
                    Ln.i("CoreConnector: stopListener restarting to recover")
                    manager.connection.restart()
                } else {
                    Ln.i("CoreConnector: stopListener triggered while VpnService is inactive")
                    manager.shutdown()
                }
            }
            14 -> {
                val connectedTime = target as Chronometer
                connectedTime.start()
            }
            15 -> SecurePreferencesImpl.EditorImpl.commitToDisk(target as SecurePreferencesImpl.MemoryCommitResult)
            16 -> SecurePreferencesImpl.EditorImpl.runAwaitCommit(target as Runnable)
            17 -> {
                // Nothing to run; only the target's type is checked.
                target as DataCollectionTask
            }
            18 -> {
                val manager = target as DataCollectorManager
                // The map is walked three times. The first pass collects type 1, the second
                // collects type 12, and the third handles everything else. Each entry has its own
                // try, so one failing collector is logged and the loop continues.
                val collectors = manager.collectors
                for (entry in collectors.entries) {
                    try {
                        val collector = entry.value as DataCollector
                        val type = (collector as BaseDataCollector).type
                        if (type == 1) {
                            DataCollectorManager.collect(collector)
                        }
                    } catch (e: Exception) {
                        AppLog.error("DCCDW", "", e)
                    }
                }
                for (entry in collectors.entries) {
                    try {
                        val collector = entry.value as DataCollector
                        val type = (collector as BaseDataCollector).type
                        if (type == 12) {
                            DataCollectorManager.collect(collector)
                        }
                    } catch (e: Exception) {
                        AppLog.error("DCCDW", "", e)
                    }
                }
                for (entry in collectors.entries) {
                    try {
                        val collector = entry.value as DataCollector
                        // A zero interval means the collector runs once and is never scheduled.
                        // Types 1 and 12 are skipped here because the first two passes already
                        // collected them. When collectOnStart is false, zero-interval collectors
                        // are not run at all.
                        if (collector.interval() == 0.0f) {
                            if (manager.collectOnStart) {
                                val type = (collector as BaseDataCollector).type
                                if (type != 1 && collector.type != 12) {
                                    // A fresh Throwable is passed only so the trace call receives
                                    // the current call stack; nothing is thrown.
                                    AppLog.trace("DCCDW", "collect " + DataCollectorType.fromId(collector.type).name, 16, Throwable())
                                    DataCollectorManager.collect(collector)
                                }
                            }
                            continue
                        }
                        // Collectors with a non-zero interval are scheduled rather than collected,
                        // and this includes types 1 and 12 even though they were collected above.
                        AppLog.trace("DCCDW", "schedule " + DataCollectorType.fromId((collector as BaseDataCollector).type).name, 16, Throwable())
                        collector.schedule()
                    } catch (e: Exception) {
                        AppLog.error("DCCDW", "", e)
                    }
                }
            }
            19 -> {
                val initializer = target as AsyncInitializer
                // state is set to 1 before the step and 2 after it. If step.run throws, state
                // stays at 1 and stop is not called.
                val state = initializer.state
                state.set(1)
                val step = initializer.createStep()
                val context = initializer.context
                step.run(context)
                state.set(2)
                // The stop flag is checked only after the step finishes, so a stop requested while
                // the step runs takes effect at this point.
                if ((context.stopRequested as AtomicBoolean).get()) {
                    initializer.stop()
                }
            }
            20 -> {
                val scanner = target as SmsScanner
                scanner.synchronizeMessageData()
            }
            21 -> MTDMainActivity.handlePostedAction(target as MTDMainActivity)
            22 -> {
                val queue = target as TaskQueue
                // The queue is wrapped in a DeferredRunnable of kind 14. The executor must be a
                // SerialExecutor, or the cast fails.
                val task = DeferredRunnable(queue, 14)
                (queue.executor as SerialExecutor).submit(task)
            }
            23 -> (target as CarouselLayoutManager).n0()
            25 -> {
                val tracker = target as SettleTracker
                // posted is cleared before anything else, so the tracker no longer reads as posted
                // while this settle step runs.
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper still reports settling, settling continues toward
                // targetState. Otherwise, r is applied with targetState only when behavior.h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(tracker.targetState)
                }
            }
            26 -> (target as c_2).animateIcon(true)
            27 -> {
                val delegate = target as j_2
                // The popup state read here both sets the end icon's checked state and is stored
                // for later comparison in wasPopupShowing.
                val popupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(popupShowing)
                delegate.wasPopupShowing = popupShowing
            }
            28 -> (target as TextInputLayout).k.requestLayout()
            else -> FirebaseInstallations.b(target as FirebaseInstallations)
        }
    }
}
