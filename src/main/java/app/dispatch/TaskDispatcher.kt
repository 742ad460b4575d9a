/*
 * Bundles several unrelated callbacks into one class: the `type` passed to the constructor picks
 * which branch an override runs, and `payload` is cast to whatever object that branch needs. If
 * `payload` does not match the branch, the cast throws `ClassCastException`, so the two
 * constructor arguments must be chosen together. `apply` either sends a gzip-encoded JSON POST and
 * turns the HTTP outcome into an `l4.c_2`, or folds cursor rows into a map. `run` drains queued
 * job work, initialises registered sensors or stops one sensor. `execute` runs store operations,
 * one of them inside a database transaction, while `c`, `onFailure`, `onStop` and `setToken`
 * ignore `type` and act directly on the payload.
 */
package app.dispatch

import android.database.Cursor
import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import appstate.AppState
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.core.RunConnectorTaskLambda
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.Core
import com.garrobex.emmdeviceinfolib.DispatchCallback
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager
import com.garrobex.emmdeviceinfolib.callbacks.JwtFetchCallback
import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
import com.garrobex.protect.update.InAppUpdateManager
import com.garrobex.security.mtd.MTDBackgroundService
import com.google.firebase.encoders.EncodingException
import execution.ExecutionContext
import app.dispatch.DebugLog
import app.connectivity.BaseSensor
import sensors.JobWork
import sensors.JobWorkProcessor
import sensors.PolledSensor
import app.connectivity.Sensor
import sensors.SensorInitWorker
import sensors.SensorRegistry
import sensors.SensorStopWorker
import app.connectivity.SensorType
import work.Worker
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared implementation of several single-method callbacks: [type] selects the behaviour
 * and [payload] holds the captured object it works on.
 */
class TaskDispatcher(
    val payload: Any?,
    val type: Int,
) : Core.StopListener, androidx.preference.m_2, JwtFetchCallback.JwtReceivedCallback, g6.e_2, Worker, u4.b_2, t4.i_2 {

    /**
     * Type 10 returns an `l4.c_2` built from a status code, an optional redirect URL and a long;
     * every other type mutates the payload map and returns null.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            10 -> {
                // Posts the gzip-compressed request body and maps the HTTP result to a response.
                val backend = payload as l4.d_2
                val request = o as l4.b_2
                val url = request.a
                if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
                    Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url))
                }
                // `openConnection` does not connect yet; the connection is made when the output
                // stream is first requested, which is why connect failures are caught around the
                // write block.
                val connection: HttpURLConnection = request.a.openConnection() as HttpURLConnection
                connection.connectTimeout = 30000
                connection.setReadTimeout(backend.g)
                connection.doOutput = true
                // Redirects are not followed automatically, so 301, 302 and 307 reach the branch
                // below and the `Location` header is handed back to the caller.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                // When the request has no key, the header is left off entirely rather than sent
                // empty.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    val outputStream: OutputStream? = connection.outputStream
                    // Closing the `GZIPOutputStream` writes the gzip trailer, and closing the
                    // outer stream ends the body, both before the response code is read.
                    outputStream.use {
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.a.encode(request.b, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    // A connection that cannot be opened yields status 500, a null URL and 0.
                    e2.h0_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return l4.c_2(500, null, 0L)
                } catch (e: UnknownHostException) {
                    e2.h0_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return l4.c_2(500, null, 0L)
                } catch (e: EncodingException) {
                    e2.h0_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return l4.c_2(400, null, 0L)
                } catch (e: IOException) {
                    e2.h0_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return l4.c_2(400, null, 0L)
                }
                // Reading the response code waits until the server's status line has arrived.
                val responseCode = connection.responseCode
                if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
                    Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", responseCode))
                }
                e2.h0_2.q("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                e2.h0_2.q("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // Example: 404 returns (404, null, 0) at once; 200 parses the body; 301, 302 or
                // 307 skip this block and go to the redirect return.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return l4.c_2(responseCode, null, 0L)
                    }
                    // The body is decompressed only when the response's `Content-Encoding` is
                    // exactly "gzip"; otherwise the raw stream is parsed.
                    connection.inputStream.use { inputStream ->
                        val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
                        val parsedValue = stream.use { m4.o_2.a(BufferedReader(InputStreamReader(it))).a }
                        return l4.c_2(responseCode, null, parsedValue)
                    }
                }
                // Redirect: hand back the new location.
                val location = connection.getHeaderField("Location")
                // The third value is 0 for a redirect because no body is read.
                l4.c_2(responseCode, URL(location), 0L)
            }
            else -> {
                // Groups the cursor rows by their id column.
                run {
                    // Column 0 is the key, and columns 1 and 2 form each entry. Example: rows
                    // (5,"a","b"), (5,"c","d"), (7,"e","f") leave key 5 with two entries and key 7
                    // with one. A set is created only the first time its key appears.
                    val list = payload as MutableMap<Long, MutableSet<t4.j_2>>
                    val cursor = o as Cursor
                    while (cursor.moveToNext()) {
                        val l = cursor.getLong(0)
                        var set = list[l]
                        if (set == null) {
                            set = HashSet()
                            list[l] = set
                        }
                        set.add(t4.j_2(cursor.getString(1), cursor.getString(2)))
                    }
                    // The result lives in the payload map, so the return value carries nothing.
                    null
                }
            }
        }
    }

    /**
     * Type 7 checks the context's cancel flag, type 8 runs to completion, and every other type
     * stops the worker's single sensor.
     */
    override fun run(context: ExecutionContext) {
        when (type) {
            7 -> {
                // Drains the queued job work until it is empty or the run is cancelled.
                val processor = payload as JobWorkProcessor
                while (true) {
                    val engine = processor.service.engine
                    val lock = engine.lock
                    // Dequeuing happens under the engine lock; a null `params` or an empty queue
                    // gives null, which ends the loop.
                    val item = synchronized(lock) {
                        val params = engine.params
                        params?.dequeueWork()
                    }
                    val work = item?.let {
                        // The service's class loader is set so intent extras that use its classes
                        // can be read.
                        it.intent.setExtrasClassLoader(engine.service.classLoader)
                        JobWork(engine, it)
                    }
                    // Cancellation is tested only after an item has been taken from the queue.
                    if (work == null || (context.cancelled as AtomicBoolean).get()) {
                        break
                    }
                    val intent = work.workItem.intent
                    val service = processor.service as MTDBackgroundService
                    DebugLog.trace("MBS", "", 16, Throwable())
                    if (intent.action != null) {
                        val action = intent.action
                        DebugLog.trace("DCSH", action, 16, Throwable())
                        if (action == "MTDBackgroundService.intent.action.SENSOR_POLLING") {
                            // A missing `SENSOR_ID` falls back to 0; if the registry has no sensor
                            // for the id, nothing is polled but the item is still completed below.
                            val intExtra = intent.getIntExtra("SENSOR_ID", 0)
                            val sensor = SensorRegistry.sensors.get(intExtra) as Sensor?
                            if (sensor != null) {
                                service.pollSensor(sensor)
                            }
                        }
                    }
                    // Every item that reaches this point is completed under the same lock, whether
                    // or not its action was a polling request.
                    synchronized(work.engine.lock) {
                        val params = work.engine.params
                        params?.completeWork(work.workItem)
                    }
                }
                // Runs once after draining stops, whether the queue ran dry or the run was
                // cancelled.
                processor.handler.post(androidx.activity.l_2(processor.service, 17))
            }
            8 -> {
                val worker = payload as SensorInitWorker
                // A disabled worker skips initialisation but still posts the follow-up at the end.
                if (worker.enabled) {
                    for ((_, value) in worker.sensors) {
                        // Each sensor has its own try block, so one failing `init` is logged and
                        // the remaining sensors are still initialised.
                        try {
                            val sensor = value as Sensor
                            DebugLog.trace("DCCDW", "", 16, Throwable())
                            val caller = Throwable()
                            DebugLog.trace("DCCDW", "init: " + SensorType.fromId((sensor as BaseSensor).id).name, 16, caller)
                            val appContext = AppState.getInstance().context
                            // Polled sensors are initialised first and then reset to timestamp 0
                            // and value -1, taking their active flag from the worker.
                            if (sensor is PolledSensor) {
                                val active = worker.active
                                DebugLog.trace("DCAPS", "", 16, Throwable())
                                sensor.init(appContext)
                                sensor.lastTimestamp = 0L
                                sensor.lastValue = -1f
                                sensor.active = active
                            } else {
                                sensor.init(appContext)
                            }
                        } catch (e: Exception) {
                            DebugLog.error("DCCDW", "", e)
                        }
                    }
                }
                worker.handler.post(androidx.activity.l_2(worker, 18))
            }
            else -> {
                val worker = payload as SensorStopWorker
                DebugLog.trace("DCPSW", "", 16, Throwable())
                val sensor = worker.sensor
                // With no sensor this branch only writes the trace entries; otherwise the sensor
                // is stopped before it is released.
                if (sensor != null) {
                    sensor.stop()
                    sensor.release()
                }
                TraceLog.end("DCPSW", "", 16)
            }
        }
    }

    // Applies the chosen log level entry (offset by 2) from the list preference.
    override fun c(preference: Preference, newVal: Serializable?) {
        // A null preference makes this a no-op. Example: the entry at index 0 sets level 2, and a
        // value not in the list gives index -1 and so level 1.
        val listPreference = payload as ListPreference?
        if (listPreference != null) {
            val intValue = listPreference.findIndexOfValue(newVal as String)
            Ln.setLogLevel(intValue + 2)
        }
    }

    /**
     * Type 11 returns the store call's result as an `Int`; types 12 and the default branch return
     * null; type 13 returns the mapped query result.
     */
    override fun execute(): Any? = when (type) {
        11 -> {
            val store = payload as t4.k_2
            // The cutoff is `a()` on the store's `d` minus `store.k.d`, and it is passed into
            // `t4.f_2`.
            val cutoffTime = (store.d as v4.c_2).a() - store.k.d
            store.d(t4.f_2(store, cutoffTime)) as Int
        }
        12 -> {
            val uploader = payload as s4.j_2
            val store = uploader.i as t4.k_2
            store.d(t4.h_2(store, 0))
            null
        }
        13 -> {
            run {
                val store = payload as t4.k_2
                val accumulator = s.d_2(5)
                val listMap = HashMap<Any?, Any?>()
                val database = store.a()
                // `setTransactionSuccessful` is reached only after the query and its mapping both
                // finish, so an exception in either makes `endTransaction` roll the work back.
                database.beginTransaction()
                try {
                    val metrics = t4.k_2.i(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        a2.h_2(store, listMap, 6, accumulator)
                    ) as q4.a_2?
                    database.setTransactionSuccessful()
                    // The mapped result may be null, and it is returned as it stands.
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
        }
        else -> {
            val initializer = payload as s4.l_2
            val store = initializer.b as t4.k_2
            // Each item returned by the store is handed to the scheduler with 1 and false; the
            // scheduler is re-read from the initializer on each iteration.
            for (item in store.d(DispatchCallback(13)) as Iterable<n4.j_2>) {
                val scheduler = initializer.c as s4.d_2
                scheduler.a(item, 1, false)
            }
            null
        }
    }

    /**
     * The exception is not inspected; every failure logs the same fixed message at level 12.
     */
    override fun onFailure(exception: Exception) {
        val manager = payload as InAppUpdateManager
        manager.logger.log(12, InAppUpdateManager::class, "Failed when checking and notifying about in-app updates.")
    }

    /**
     * Logs the stop, then passes a `RunConnectorTaskLambda` built from the connector and null to
     * `n5.a_2.z`.
     */
    override fun onStop() {
        val connector = payload as CoreConnector
        Ln.i("CoreConnector: core stopListener triggered.")
        n5.a_2.z(RunConnectorTaskLambda(connector, null))
    }

    /**
     * Forwards the token, together with the payload cast to `TaskCompletionCallback`, to
     * `EMMDeviceInfoManager`.
     */
    override fun setToken(token: String) {
        EMMDeviceInfoManager.onTokenReceived(payload as TaskCompletionCallback, token)
    }

}
