/*
 * Runs one of more than twenty unrelated small jobs, chosen by the integer kind, and casts target
 * and argument to the types that job needs. Each kind must be built with matching objects, or the
 * cast throws ClassCastException when run() is called. The kinds share no state: each branch works
 * only on the two objects it was given. Kinds with no branch of their own, such as 5, negative
 * values or anything above 23, fall through to the last branch, which hands both values to the
 * OpenTelemetry Context.g.
 */
package androidx.activity

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.nfc.tech.IsoDep
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.q_2
import androidx.appcompat.app.t_2
import androidx.fragment.app.o_2
import androidx.fragment.app.r_2
import androidx.fragment.app.z1_2
import androidx.lifecycle.g_2
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.constraints.controllers.b_2
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.n_2
import app.component.StringIds
import app.dispatch.DebugLog
import callbacks.Outcome
import callbacks.ResultCallback
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.emmdeviceinfolib.storage.SecurePreferencesImpl
import com.garrobex.protect.ui.ActivationActivity
import com.garrobex.protect.ui.ActivationStatusMapping
import com.garrobex.ues.control.model.ActivationStatus
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import decoding.MetadataKey
import device.DeviceConnection
import fonts.FontResultCallback
import foreground.ForegroundRunner
import functional.Function0
import futures.CancellationState
import handlers.AsyncHandlers
import invalidation.InvalidationCallback
import invalidation.ObserverWrapper
import invalidation.RemoteInvalidationClient
import invalidation.TableObserver
import nfc.NfcKeyDevice
import otp.OtpChannel
import resources.PickerStrings
import safemap.SafeMapIterator
import scanner.CaptureSession
import scanner.ScanResult
import scheduling.WorkTimeLimiter
import strictmode.PolicyViolation
import strictmode.StrictModeConfig
import support.LogUtil
import trackers.StateTracker
import usb.CachedOtpSession
import usb.UsbKeyDevice
import workerlog.WorkerLog
import workimpl.WorkLauncher
import workimpl.WorkToken
import workimpl.WorkerRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Date
import java.util.Random

/**
 * Runs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
class MultiTaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ComponentActivity.`_access$addObserverForBackInvoker`(target as ComponentActivity, argument as OnBackPressedDispatcher)
            1 -> {
                val owner = target as t_2
                val runnable = argument as Runnable
                // The runnable runs first and owner.a() follows in finally, so a() is reached even
                // when the runnable throws. The exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    owner.a()
                }
            }
            2 -> (target as FontResultCallback).onFontLoaded(argument as Typeface)
            3 -> {
                val fragment = target as r_2
                val operation = argument as z1_2
                fragment.a(operation)
            }
            4 -> {
                val multiOp = target as o_2
                val container = argument as ViewGroup
                // Only proxies whose fragment view is non-null are passed to DebugLog.applyState
                // along with the container. The others are skipped.
                for (proxy in multiOp.c) {
                    val fm: z1_2 = proxy.a
                    val view = fm.c.getView()
                    if (view != null) DebugLog.applyState(fm.a, view, container)
                }
            }
            6 -> {
                val msg = target as String
                val e = argument as PolicyViolation
                val policy = StrictModeConfig.defaultPolicy
                // The violation is logged with its stack trace before it is rethrown. For this
                // kind, run() never returns normally: the exception reaches whatever is executing
                // the Runnable.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $msg", e)
                throw e
            }
            7 -> {
                val queue = target as g_2
                val runnable = argument as Runnable
                // offer returns false instead of blocking when the queue cannot take more, and
                // that case becomes an IllegalStateException. queue.a() is reached only after a
                // successful enqueue.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.a()
            }
            8 -> {
                target as ProfileInstallerInitializer
                val context = argument as Context
                val handler = AsyncHandlers.create(Looper.getMainLooper())
                // nextInt(1000) yields 0 to 999, so the delay falls between 5000 and 5999 ms. For
                // example, a draw of 420 posts q_2 after 5420 ms on the main looper.
                val nextInt = Random().nextInt(maxOf(1000, 1))
                handler.postDelayed(q_2(context, 1), (nextInt + 5000).toLong())
            }
            9 -> {
                val refreshRunnable = target as RemoteInvalidationClient
                val tables = argument as Array<String>
                val callbackCode = InvalidationCallback.code
                val tracker = refreshRunnable.tracker
                // The table names are copied, so later writes to the caller's array cannot change
                // what observers are told.
                val tableNames = Arrays.copyOf<String>(tables, tables.size)
                // The observer map stays locked for the whole loop, so code that synchronizes on
                // the same map cannot change it mid-iteration. Only observers whose isRemote() is
                // false are notified.
                synchronized(tracker.observerMap) {
                    val iterator = tracker.observerMap.iterator() as SafeMapIterator
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        val observer = entry.key as TableObserver
                        val wrapper = entry.value as ObserverWrapper
                        if (!observer.isRemote()) {
                            wrapper.notifyByTableNames(tableNames)
                        }
                    }
                }
            }
            // This follows the same pattern as kind 1, but the roles are swapped: the command is
            // the target and the t_2 is the argument. a() still runs in finally.
            10 -> {
                val command = target as Runnable
                val executor = argument as t_2
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            11 -> {
                val connection = target as WorkerRunner
                val read = argument as ListenableFuture<*>
                // The read future is cancelled with interruption only when the result future
                // already holds a CancellationState. Otherwise this kind does nothing.
                if ((connection.resultFuture.a is CancellationState)) {
                    read.cancel(true)
                }
            }
            12 -> {
                val limiter = target as WorkTimeLimiter
                val waiter = argument as WorkToken
                (limiter.launcher as WorkLauncher).stopWork(waiter, 3)
            }
            13 -> {
                val listeners = target as List<b_2<Any?>>
                val trackers = argument as StateTracker
                listeners.forEach { it.a(trackers.currentState) }
            }
            14 -> {
                val runner = target as ForegroundRunner
                val job = argument as SettableFuture<Any?>
                // If runner's future already holds a CancellationState, job is cancelled with
                // interruption. Otherwise job.k receives the worker's foreground-info future.
                if ((runner.future.a is CancellationState)) {
                    job.cancel(true)
                } else {
                    job.k(runner.worker.getForegroundInfoAsync())
                }
            }
            15 -> {
                val worker = target as ConstraintTrackingWorker
                val delegated = argument as ListenableFuture<Nothing>
                // The check of e and the completion of k both happen while the lock on d is held.
                // When e is set, k.i gets a new n_2; otherwise k is given the delegated future.
                synchronized(worker.d) {
                    if (worker.e) {
                        val future = worker.k
                        val tag = WorkerLog.tag
                        future.i(n_2())
                    } else {
                        worker.k.k(delegated)
                    }
                }
            }
            16 -> {
                val connector = target as CoreConnector
                val callback = argument as Function0<Unit>
                // The order is: deactivate, set retryRunnable as the pending work, and clear
                // activated only when a config exists and reports activation. The callback runs
                // last, so it sees the updated state.
                connector.service.deactivate()
                connector.pendingRunnable = connector.retryRunnable
                if (connector.config != null && connector.config!!.reportsActivation) {
                    connector.activated.value = false
                }
                callback.invoke()
            }
            17 -> {
                val editor = target as SecurePreferencesImpl.EditorImpl
                val result = argument as SecurePreferencesImpl.MemoryCommitResult
                SecurePreferencesImpl.EditorImpl.handleCommitResult(editor, result)
            }
            18 -> {
                val status = target as ActivationStatus
                val activity = argument as ActivationActivity
                val code = ActivationActivity.requestCode
                val switchMap = ActivationStatusMapping.`$SwitchMap$com$blackberry$ues$control$model$ActivationStatus`
                // The switch map turns the status ordinal into a case number. Case 1 is success;
                // every other entry takes the failure path. There, 2 cancels the activity, 3 and 4
                // show specific dialogs, and anything else, including an unmapped 0, shows the
                // generic failure dialog.
                when (switchMap[status.ordinal]) {
                    1 -> {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                        activity.logger.log(14, ActivationActivity::class, "activation succeeded")
                    }
                    else -> {
                        when (switchMap[status.ordinal]) {
                            2 -> {
                                activity.setResult(Activity.RESULT_CANCELED)
                                activity.finish()
                            }
                            3 -> activity.showErrorDialog(StringIds.eid_activation_no_browser)
                            4 -> activity.showErrorDialog(StringIds.eid_activation_invalid_server_configuration)
                            else -> activity.showErrorDialog(StringIds.eid_activation_failed)
                        }
                        // Every non-success case logs the status with code 13, including the
                        // cancelled one.
                        activity.logger.log(13, ActivationActivity::class, "activation failed with $status")
                    }
                }
            }
            19 -> {
                val service = target as JobInfoSchedulerService
                val params = argument as JobParameters
                val serviceState = JobInfoSchedulerService.a
                // Passing false to jobFinished tells JobScheduler not to reschedule this job.
                service.jobFinished(params, false)
            }
            20 -> {
                val picker = target as com.google.android.material.datepicker.i_2
                val raw = argument as String
                val textField = picker.a
                val context = textField.context
                val errorMsg = context.getString(PickerStrings.mtrl_picker_invalid_format)
                val pattern = context.getString(PickerStrings.mtrl_picker_invalid_format_use)
                // Spaces in the rejected text become non-breaking spaces (U+00A0), so the text
                // cannot wrap onto two lines. For example, "12 05" stays together as one token.
                val useStr = String.format(pattern, raw.replace(' ', '\u00a0'))
                val example = context.getString(PickerStrings.mtrl_picker_invalid_format_example)
                val date = Date(com.google.android.material.datepicker.i0_2.f().timeInMillis)
                // The example date comes from formatting today's calendar time with e, and its
                // spaces are replaced the same way.
                val dateStr = picker.e.format(date).replace(' ', '\u00a0')
                val exampleStr = String.format(example, dateStr)
                // The error shows three lines: the invalid-format message, the hint naming the
                // rejected text, and the hint with the example date.
                textField.error = "$errorMsg\n$useStr\n$exampleStr"
                picker.a()
            }
            21 -> {
                val decoderRunnable = target as androidx.recyclerview.widget.i0_2
                val result = argument as ScanResult
                val scanner = decoderRunnable.a as CaptureSession
                val returnIcon = scanner.returnImagePath
                val activity = scanner.activity
                var savedImagePath: String? = null
                // The frame is saved to a file only when returnImagePath is set. Otherwise no
                // image-path extra is ever added.
                if (returnIcon) {
                    val frame = result.sourceData
                    val image = frame.image
                    val rect = Rect(0, 0, image.width, image.height)
                    val yuvImage = YuvImage(image.data, frame.imageFormat, image.width, image.height, null)
                    val stream = ByteArrayOutputStream()
                    yuvImage.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // An inSampleSize of 2 halves each side when decoding the JPEG. For example, a
                    // 1920x1080 frame becomes 960x540, a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = frame.rotation
                    // A non-zero rotation rebuilds the bitmap through a rotation matrix. For
                    // example, 90 degrees turns a 960x540 bitmap into 540x960.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // The file goes in the activity's cache directory under a generated name.
                        // On IOException the failure is only logged and savedImagePath stays null,
                        // so the scan result is still returned, just without an image path.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream)
                        fileStream.close()
                        savedImagePath = file.absolutePath
                    } catch (e: IOException) {
                        Log.w("k", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val resultIntent = Intent("com.google.zxing.client.android.SCAN")
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                // The text and the format name are always added. SCAN_RESULT_BYTES is added only
                // when the raw bytes exist and are non-empty.
                resultIntent.putExtra("SCAN_RESULT", result.result.text)
                val decoded = result.result
                resultIntent.putExtra("SCAN_RESULT_FORMAT", decoded.format.toString())
                val rawBytes = decoded.rawBytes
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    resultIntent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                // Each metadata extra is added only when its key is present or its value is
                // non-null. Byte segments get numbered keys starting at 0, so two segments give
                // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                decoded.metadata?.let { meta ->
                    if (meta.containsKey(MetadataKey.UPC_EAN_EXTENSION)) resultIntent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", meta[MetadataKey.UPC_EAN_EXTENSION]!!.toString())
                    val orientation = meta[MetadataKey.ORIENTATION] as Number?
                    orientation?.let { resultIntent.putExtra("SCAN_RESULT_ORIENTATION", it.toInt()) }
                    val ecLevel = meta[MetadataKey.ERROR_CORRECTION_LEVEL] as String?
                    ecLevel?.let { resultIntent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", it) }
                    @Suppress("UNCHECKED_CAST")
                    val rawByteSegments = meta[MetadataKey.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    var i = 0
                    rawByteSegments?.forEach { resultIntent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_${i++}", it) }
                }
                if (savedImagePath != null) resultIntent.putExtra("SCAN_RESULT_IMAGE_PATH", savedImagePath)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                scanner.finishWithResult()
            }
            22 -> {
                val tag = target as NfcKeyDevice
                val callback = argument as Runnable
                try {
                    // This connects to the tag and then polls isConnected every 250 ms, blocking
                    // this thread until the connection drops. A SecurityException,
                    // InterruptedException or IOException ends the wait silently, and the callback
                    // runs afterwards in each of those cases.
                    val ref = IsoDep.get(tag.nfcTag)
                    ref.connect()
                    while (ref.isConnected) Thread.sleep(250)
                } catch (e: SecurityException) {
                } catch (e: InterruptedException) {
                } catch (e: IOException) {
                }
                callback.run()
            }
            23 -> {
                val manager = target as CachedOtpSession
                val callback = argument as ResultCallback<Outcome<OtpChannel>>
                // If opening the OTP channel throws IOException, the callback receives the failure
                // and run() returns without reading the queue.
                val connection = try {
                    manager.device.connectionManager.openConnection(OtpChannel::class.java) as OtpChannel
                } catch (e: IOException) {
                    callback.invoke(Outcome.failure(e))
                    return
                }
                try {
                    try {
                        // One open connection serves queued tasks until CLOSE_TASK is taken.
                        // Because the check uses identity (===), only that exact object stops the
                        // loop.
                        while (true) {
                            try {
                                val task = manager.queue.take()
                                if (task === UsbKeyDevice.CLOSE_TASK) {
                                    UsbKeyDevice.logger.debug("Closing CachedOtpConnection")
                                    break
                                }
                                try {
                                    // Each task receives a successful Outcome wrapping the shared
                                    // connection. An exception thrown by a task is logged, and the
                                    // loop moves on to the next task.
                                    task.invoke(Outcome(connection, null))
                                } catch (e: Exception) {
                                    LogUtil.log(1, UsbKeyDevice.logger, "OtpConnection callback threw an exception", e)
                                }
                            } catch (e: InterruptedException) {
                                // An interrupt during take() is printed and the loop goes back to
                                // waiting, so an interrupt does not end the session.
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Throwable) {
                        // Close on failure, keeping the close error as suppressed
                        try {
                            (connection as DeviceConnection).close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    (connection as DeviceConnection).close()
                } catch (e: IOException) {
                    // An IOException, for example one thrown by close(), is reported to the
                    // callback as a failure. Any other throwable propagates out of run().
                    callback.invoke(Outcome.failure(e))
                }
            }
            else -> io.opentelemetry.context.Context.g(target as io.opentelemetry.context.Context, argument as Runnable)
        }
    }
}
