package com.garrobex.ues.mtd.pillar.smsscanner

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.text.TextUtils
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garrobex.ues.mtd.pillar.control.MtdControl
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.utility.IShowable
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.garrobex.ues.mtd.pillar.utility.MTDStringUtility
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor
import com.garrobex.security.threat.ThreatInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max

internal class SmsScanner(
    private val appContext: Context,
    private val contentChecker: ContentChecker,
    private val featureManager: FeatureManager,
    private val contentProviderManager: ContentProviderManager,
    internal val scannerDb: ScannerDb,
    private val mtdControl: MtdControl,
) : FeatureManager.FeatureStatusListener,
    IShowable {

    internal val logger = MTDPillarLogger()

    var isInitialized = false
        private set

    lateinit var taskExecutor: TaskExecutor

    private var smsContentObserver: ContentObserver? = null
    private var scanUnknownSafetyMessagesTask: TimerTask? = null
    internal var deletedMessageExecutor: ScheduledThreadPoolExecutor? = null
    internal var timer: Timer? = null
    var scannerState: FeatureStatus = FeatureStatus.ADMIN_DISABLED
        set(value) {
            field = value
            logger.log(Log.INFO, TAG, "Scanner state is now $scannerState")
        }

    private var lastMmsId = "0"
    private var lastSmsId = "0"

    /**
     * In seconds, applied to each text checked.
     */
    var messageCheckTimeout = WAIT_FOR_CHECK_RESULT_SECONDS

    private var onUICompleted: (() -> Unit)? = null

    /**
     * Enables or disables a broadcast receiver component.
     *
     * @param receiverClass The class type of the receiver to enable or disable.
     * @param enable `true` to enable the receiver, `false` to disable it.
     */
    private fun enableReceiver(receiverClass: Class<out BroadcastReceiver>, enable: Boolean) {
        val receiver = ComponentName(appContext, receiverClass)

        // DONT_KILL_APP keeps the app process running while the component state changes.
        appContext.packageManager.setComponentEnabledSetting(
            receiver,
            if (enable) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP,
        )
    }

    /**
     * Retrieve the current state of the scanner based on the cached states.
     */
    private fun getLiveScannerState(): FeatureStatus {
        var state = featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING)

        // An ENABLED feature without SMS permission counts as USER_DISABLED, so a revoked
        // permission is treated as a state change and triggers resetScanning.
        if (state == FeatureStatus.ENABLED && !hasUserPermission()) {
            state = FeatureStatus.USER_DISABLED
        }
        logger.log(Log.INFO, TAG, "getLiveScannerState returns $state")
        return state
    }

    private fun hasUserPermission(): Boolean {
        try {
            contentProviderManager.checkPermission()
        } catch (e: PermissionException) {
            logger.log(Log.WARN, TAG, "Permission was not granted: ${e.message}")
            return false
        }
        return true
    }

    /**
     * Sets the SMS and MMS last sync times to now, moved back by the configured scan start offset in hours.
     */
    private fun initLastSyncTimes() {
        var startTimeMillis = System.currentTimeMillis()
        val scanStartTimeOffset = mtdControl.msgScanStartTimeOffset

        if (scanStartTimeOffset > 0) {
            // The offset is in hours. An offset of 24 moves the start back 24 * 3,600,000 =
            // 86,400,000 ms, so messages from the last day are scanned on first enable.
            startTimeMillis -= scanStartTimeOffset * MILLI_SECONDS_IN_HOUR
        }

        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ENGLISH)
        logger.log(Log.DEBUG, TAG, "Last sync time is set to ${sdf.format(Date(startTimeMillis))}")

        scannerDb.setSmsLastSyncTime(startTimeMillis.toString())
        // SMS sync time is kept in milliseconds but MMS sync time in seconds. For example,
        // 1700000000123 ms is stored as "1700000000123" for SMS and "1700000000" for MMS.
        scannerDb.setMmsLastSyncTime((startTimeMillis / MILLISECONDS_PER_SECOND).toString())
    }

    /**
     * Scans the SMS content from the cursor.
     *
     * @param cursor The cursor containing SMS data to be scanned.
     * @return [Triple] with (numberDetected, highestSmsId, smsLastSyncTimeUpdate)
     * - numberDetected the number of detected/bad messages
     * - highestSmsId the time of the message in milliseconds
     * - smsLastSyncTimeUpdate smsLastSyncTime should be updated
     */
    @VisibleForTesting
    private fun processRetrievedSMS(cursor: Cursor): Triple<Int, Long, Boolean> {
        var messageId: String
        var smsLastSyncTimeUpdate = true
        var highestSmsId = 0L
        var numberDetected = 0
        logger.log(Log.DEBUG, TAG, "SMS cursor loop")
        val column = cursor.getString(cursor.getColumnIndex(SMS_COLUMN_TYPE))
        if (column.toInt() == Telephony.Sms.MESSAGE_TYPE_INBOX) {
            messageId = cursor.getString(cursor.getColumnIndex(Telephony.Sms._ID))
            val smsText = cursor.getString(cursor.getColumnIndex(Telephony.TextBasedSmsColumns.BODY))
            val address = cursor.getString(cursor.getColumnIndex(SMS_COLUMN_ADDRESS))
            val uuid = MTDStringUtility().generateUUID()

            val smsTimeMillis = cursor.getString(cursor.getColumnIndex(Telephony.TextBasedSmsColumns.DATE))
            // Despite its name, highestSmsId holds the message date in milliseconds. The caller
            // keeps the maximum as the new SMS sync time.
            highestSmsId = smsTimeMillis.toLong()
            val messageData = MessageData(
                messageId,
                uuid,
                address,
                ScanType.SMS,
                highestSmsId,
                null,
            )

            // The same id as the previous run is treated as a repeated change notification. It is
            // not rescanned and does not advance the sync time. The comparison ignores case.
            if (!lastSmsId.equals(messageId, true)) {
                lastSmsId = messageId
                logger.log(Log.DEBUG, TAG, "New SMS message: $messageId")
                val checkResult: Boolean? = checkMessageAndTrack(smsText, messageData)

                // null means no result within the timeout. The message is stored with a 1 h retry
                // offset for scanMessagesWithUnknownSafety. A true result stores nothing.
                if (checkResult == null) {
                    messageData.safetyUnknownOffset = SAFETY_UNKNOWN_RETRY_MILLIS

                    scannerDb.addMessageData(messageData)
                } else if (!checkResult) {
                    scannerDb.addMessageData(messageData)
                    numberDetected = 1
                }
            } else {
                smsLastSyncTimeUpdate = false
            }
        } else {
            smsLastSyncTimeUpdate = false
        }
        return Triple(numberDetected, highestSmsId, smsLastSyncTimeUpdate)
    }

    /**
     * Check the MMS check result and take appropriate actions.
     *
     * @param checkResult The result of the MMS scan (`false` if malicious). Null indicates a result wasn't returned by the Content Checker library and will be retried for a period of time.
     * @param messageData The MessageData object associated with the MMS to be checked.
     * @param messageCursorFlag `true` if the message is already stored in the scanner database.
     * @return the number of detected messages
     */
    fun processMmsCheckResult(
        checkResult: Boolean?,
        messageData: MessageData,
        messageCursorFlag: Boolean,
    ): Int {
        var numberDetected = 0
        // Outcomes: null resets the retry offset of a stored entry or stores a new one with a 1 h
        // offset. false stores and counts only a new entry, so a stored entry is never counted
        // twice. true removes a stored entry, and a new one is not stored.
        if (checkResult == null) {
            if (messageCursorFlag) {
                scannerDb.setSafetyUnknownOffset(
                    messageData.messageId,
                    messageData.messageType,
                    SAFETY_UNKNOWN_RETRY_MILLIS,
                )
            } else {
                messageData.safetyUnknownOffset = SAFETY_UNKNOWN_RETRY_MILLIS
                scannerDb.addMessageData(messageData)
            }
        } else if (!checkResult) {
            if (!messageCursorFlag) {
                scannerDb.addMessageData(messageData)
                numberDetected++
            }
        } else {
            if (messageCursorFlag) {
                scannerDb.removeMessageData(
                    messageData.messageId,
                    messageData.messageType,
                )
            }
        }

        return numberDetected
    }

    /**
     * Walks the MMS cursor and returns the sender address of the inbox messages.
     * The result is null or empty if an inbox message is still pending download or has no address yet.
     */
    @Suppress("DEPRECATION")
    private fun areMessagesReadyForRetrieval(cursor: Cursor): String? {
        var address: String? = null
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            logger.log(Log.DEBUG, TAG, "MMS readiness subloop")
            val typeRecordMms = cursor.getString(cursor.getColumnIndex(MMS_COLUMN_FOLDER)).toInt()
            if (typeRecordMms == Telephony.Mms.MESSAGE_BOX_INBOX) {
                val status = cursor.getString(cursor.getColumnIndex(MMS_COLUMN_STATUS))
                val messageId = cursor.getString(cursor.getColumnIndex(Telephony.BaseMmsColumns._ID))
                // Stops at the first inbox message that is not initialized or still downloading.
                // The address keeps whatever an earlier inbox message produced, and is null if no
                // inbox message was reached.
                if (status == MMS_STATUS_NOT_INITIALIZED || status == MMS_STATUS_DOWNLOADING) {
                    break
                }

                address = contentProviderManager.retrieveMmsAddress(messageId)
                if (TextUtils.isEmpty(address)) {
                    break
                }
            }
            cursor.moveToNext()
        }

        return address
    }

    /**
     * Safety-unknown scanning common routine.
     *
     * @param smsText [String] The text of the message being scanned.
     * @param messageData [MessageData] The MessageData of the message being scanned.
     * @return [Boolean] `true` to indicate that the message has received a final bad check result.
     */
    private fun processUnknownSafetyMessage(smsText: String?, messageData: MessageData): Boolean {
        // Empty text is not checked and returns false, so the entry keeps its current offset.
        if (!TextUtils.isEmpty(smsText)) {
            val checkResult = checkMessageAndTrack(smsText, messageData)

            if (checkResult
                == null
            ) {
                // This check failed with an unknown start result. Do a backoff based on this message's current offset.
                if (messageData.safetyUnknownOffset != null && messageData.safetyUnknownOffset!! * OFFSET_FACTOR < MILLIS_IN_WEEK
                ) {
                    val newOffset = messageData.safetyUnknownOffset!! * OFFSET_FACTOR
                    scannerDb.setSafetyUnknownOffset(
                        messageData.messageId,
                        messageData.messageType,
                        newOffset,
                    )
                } else {
                    logger.log(
                        Log.WARN,
                        TAG,
                        "safety-unknown message id " +
                            "${messageData.messageId} reached upper retry limit " +
                            "(${messageData.messageType.name})",
                    )
                }
            } else if (!checkResult) {
                // Bad message. Stop retrying it.
                scannerDb.setSafetyUnknownOffset(
                    messageData.messageId,
                    messageData.messageType,
                    null,
                )
                return true
            } else {
                // This message is safe. Remove it from our storage.
                scannerDb.removeMessageData(
                    messageData.messageId,
                    messageData.messageType,
                )
                // The UUID is dropped from mtdControl as well, so it no longer appears among its
                // messages.
                mtdControl.deleteMessages(arrayOf(messageData.uuid))
            }
        }

        return false
    }

    /**
     * Retry scanning previously failed message.
     *
     * @param messageBody A [List] containing the content of a message.
     * @param messageData A [MessageData] object containing data on the message.
     */
    @Suppress("NestedBlockDepth")
    private fun rescanMalwareMessageAndUpdateDb(messageBody: List<String>, messageData: MessageData) {
        if (messageBody.isNotEmpty()) {
            var success = false
            var allSafetyUnknown = false
            // A single false result keeps the stored entry. allSafetyUnknown is set as soon as any
            // part returns null. When no part is bad, that resets the 1 h retry, and otherwise
            // (all parts safe) the entry is removed. An empty body leaves the entry untouched.
            for (text in messageBody) {
                val checkResult: Boolean? = checkMessageAndTrack(text, messageData)
                when (checkResult) {
                    null -> {
                        allSafetyUnknown = true
                    }
                    false -> {
                        success = true
                    }
                    true -> {}
                }
            }

            if (!success) {
                if (allSafetyUnknown) {
                    scannerDb.setSafetyUnknownOffset(
                        messageData.messageId,
                        messageData.messageType,
                        SAFETY_UNKNOWN_RETRY_MILLIS,
                    )
                } else {
                    scannerDb.removeMessageData(
                        messageData.messageId,
                        messageData.messageType,
                    )
                }
            }
        }
    }

    /**
     * Sends a local broadcast that the message scanning state or the detected messages changed.
     */
    private fun sendLocalBroadcast() {
        val mtdStateChangeIntent = Intent(
            "com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT",
        )
        mtdStateChangeIntent.putExtra(
            "type",
            "MALICIOUS_MESSAGE",
        )

        // Delivered only inside this process through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(mtdStateChangeIntent)
        logger.log(Log.DEBUG, TAG, "Local broadcast sent")
    }

    /**
     * Resets the last SMS id if that message no longer exists in the content provider.
     */
    private fun syncLastSmsIdsWithContentProvider() {
        // Check that last SMS ID exists in the content provider. if not, set to 0.
        if (!contentProviderManager.smsMessageExists(lastSmsId)) {
            lastSmsId = "0"
        }
    }

    /**
     * Synchronizes our ID's with what is currently in the content provider.
     *
     * @param messageIds Set containing our IDs
     * @param messageType the type of message to be synchronized
     * @return Boolean, true if there are IDs that have been removed.
     */
    private fun syncInternal(messageIds: MutableSet<String>, messageType: ScanType): Boolean {
        val resolvedMessages = contentProviderManager.findMatchingMessageIdsByMessageType(messageIds, messageType)

        var purged = false

        // Nothing is removed when the cursor is null or when every stored id still resolves (the
        // counts match). In both cases the method returns false.
        if (!(resolvedMessages == null || resolvedMessages.count == messageIds.size)) {
            while (resolvedMessages.moveToNext()) {
                logger.log(Log.DEBUG, TAG, "${messageType.name}  syncInternal loop")
                val resolvedMessageId = resolvedMessages.getString(resolvedMessages.getColumnIndex(Telephony.BaseMmsColumns._ID))
                // Ids still present in the provider are dropped from the set. What remains are
                // messages deleted from the device, and these are purged. The caller's set is
                // changed in place.
                if (messageIds.contains(resolvedMessageId)) {
                    messageIds.remove(resolvedMessageId)
                }
            }
            logger.log(Log.DEBUG, TAG, "synchronize messages removing: ${messageIds.joinToString()}")
            // UUIDs must be fetched before the rows are removed on the next line, or there would
            // be nothing left to look them up from.
            val messageIdUUIDs = scannerDb.getUUIDsByMessageIds(messageIds)
            messageIds.forEach { scannerDb.removeMessageData(it, messageType) }
            purged = messageIds.isNotEmpty()
            mtdControl.deleteMessages(messageIdUUIDs.toTypedArray())
        }
        resolvedMessages?.close()

        return purged
    }

    /**
     * Stores the scanner state as the user accepted feature state when it is ENABLED,
     * USER_DISABLED or PENDING_ENABLED.
     */
    private fun updateUserPermissionFeatureState() {
        // ADMIN_* states are set by policy and are not stored as user-accepted.
        if (scannerState == FeatureStatus.ENABLED || scannerState == FeatureStatus.USER_DISABLED || scannerState == FeatureStatus.PENDING_ENABLED) {
            featureManager.updateUserAcceptedFeatureState(FeatureType.MESSAGE_SCANNING, scannerState)
        }
    }

    /**
     * Starts the permission flow that lets the user activate message scanning.
     */
    fun activateMessageScanning(activityContext: Context) {
        logger.log(Log.DEBUG, TAG, "msg lib activate API start")

        when (scannerState) {
            FeatureStatus.USER_DISABLED, FeatureStatus.ADMIN_ENABLED, FeatureStatus.PENDING_ENABLED -> {
                // The executor may have been shut down by stopMessageScanning or disableScanner,
                // so it is recreated before the permission flow starts.
                if (deletedMessageExecutor == null) {
                    deletedMessageExecutor = ScheduledThreadPoolExecutor(1)
                }
                val intent = Intent(activityContext, SmsPermissionActivity::class.java)
                intent.putExtra("user.initiated", true)
                activityContext.startActivity(intent)
            }
            FeatureStatus.ENABLED -> logger.log(
                Log.WARN,
                this.javaClass.simpleName,
                "Message scanning is already activated",
            )
            FeatureStatus.ADMIN_DISABLED -> logger.log(
                Log.WARN,
                this.javaClass.simpleName,
                "Message scanning must be enabled before it can be activated",
            )
            else -> {
            }
        }
        logger.log(Log.DEBUG, TAG, "msg lib activate API exit")
    }

    fun disableScanner() {
        featureManager.unregisterFeatureStatusListener(this)
        enableReceiver(MessageBroadcastReceiver::class.java, false)

        smsContentObserver?.let { appContext.contentResolver.unregisterContentObserver(it) }

        // A cancelled Timer cannot schedule again, so it is dropped. init creates a fresh one, and
        // cancelling it also ends the safety-unknown task.
        timer?.cancel()
        timer = null

        deletedMessageExecutor?.shutdown()
        deletedMessageExecutor = null
        scannerState = FeatureStatus.ADMIN_DISABLED

        // All stored message data is cleared here. resetScanning instead also resets the sync
        // times and deletes UUIDs from mtdControl.
        scannerDb.clearAllTables()

        isInitialized = false
        logger.log(Log.WARN, TAG, "SMS Scanning was disabled")
    }

    /**
     * See [FeatureManager.FeatureStatusListener].
     */
    override fun featureStatusChanged(
        featureType: FeatureType,
        oldFeatureStatus: FeatureStatus,
        newFeatureStatus: FeatureStatus,
    ) {
        if (featureType == FeatureType.MESSAGE_SCANNING) {
            logger.log(
                Log.INFO,
                TAG,
                "feature status listener old state ${oldFeatureStatus.name}," +
                    "new state ${newFeatureStatus.name}",
            )

            syncStateChange(false)
        }
    }

    /**
     * Provide the ability to fix all SMS and MMS messages that are flagged as abusive.
     */
    fun fixMessages() {
        logger.log(Log.DEBUG, TAG, "Fix Messages API start")

        when (scannerState) {
            FeatureStatus.ENABLED -> {
                val defaultApp = Telephony.Sms.getDefaultSmsPackage(appContext)
                val launchIntent = defaultApp?.let { appContext.packageManager.getLaunchIntentForPackage(it) }
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                launchIntent?.let {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    appContext.startActivity(it)
                }
            }
            FeatureStatus.ADMIN_DISABLED -> logger.log(Log.WARN, TAG, "Message scanning must be enabled before messages can be fixed")
            else -> logger.log(Log.WARN, TAG, "SMS permission must be granted before messages can be fixed")
        }

        logger.log(Log.DEBUG, TAG, "Fix Messages API exit")
    }

    /**
     * Retrieves malware message threat data information.
     *
     * @return The [MalwareMessageData] object containing the informational details.
     */
    fun getMalwareMessageData(): MalwareMessageData {
        logger.log(Log.DEBUG, TAG, "Malware message API start")

        var result = MalwareMessageData()

        when (scannerState) {
            FeatureStatus.ENABLED -> {
                // Determine the Scan Since data value.
                val smsLastSyncTime = scannerDb.getSmsLastSyncTime()?.let { it.toLong() }
                val mmsLastSyncTime = scannerDb.getMmsLastSyncTime()?.let { it.toLong() * MILLISECONDS_PER_SECOND }
                // Both null gives 0, one null gives the other, and otherwise the larger value in
                // milliseconds is used.
                val lastSmsLastSyncTime = if (mmsLastSyncTime == null && smsLastSyncTime == null) {
                    0L
                } else if (mmsLastSyncTime == null && smsLastSyncTime != null) {
                    smsLastSyncTime
                } else if (mmsLastSyncTime != null && smsLastSyncTime == null) {
                    mmsLastSyncTime!!
                } else {
                    val smsTime = smsLastSyncTime ?: 0
                    val mmsTime = mmsLastSyncTime ?: 0
                    max(smsTime, mmsTime)
                }

                val messages = scannerDb.retrieveMessageData(false)

                val threats = ArrayList<ThreatInfo>()
                messages.forEach {
                    threats.add(ThreatInfo(it.sender, it.messageTime))
                }

                // If successful, return the threats and the Scan Since value.
                result = MalwareMessageData(threats, lastSmsLastSyncTime)
                logger.log(Log.DEBUG, TAG, "Malware message API exit #senders: ${threats.size}")
            }
            // If failed, return empty values (already set above).
            FeatureStatus.ADMIN_DISABLED -> logger.log(Log.WARN, TAG, "Message scanning must be enabled before malware data can be retrieved")
            else -> logger.log(Log.WARN, TAG, "SMS permission must be granted before malware data can be retrieved")
        }

        return result
    }

    /**
     * Initializes the scanner and schedules the periodic state checks.
     */
    fun init() {
        logger.log(Log.DEBUG, TAG, "msg lib init API start")

        if (isInitialized) {
            logger.log(Log.WARN, TAG, "Scanner is already initialized")
            return
        }

        if (timer == null) {
            timer = Timer()
        }

        scannerDb.scannerDbHelper.registerListener(object : ScannerDbListener {
            override fun onUpgrade() {
                logger.log(Log.DEBUG, TAG, "upgrade callback")
                // After a database upgrade, stored entries are rechecked on the parallel executor,
                // off the caller's thread.
                taskExecutor.execute(TaskExecutor.ExecutionType.PARALLEL) {
                    rescanScannerDBMessages()
                }
            }
        })
        featureManager.registerFeatureStatusListener(this)

        // Seeded from the feature status without the permission check. When permission is missing,
        // the live state differs and the syncStateChange call below handles the transition.
        scannerState = featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING)

        taskExecutor.execute {
            // The first periodic check runs 15 minutes from now. The direct call below covers the
            // immediate check.
            timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        syncStateChange(true)
                    }
                },
                CHECK_STATE_CHANGE_RETRY_MILLIS,
                CHECK_STATE_CHANGE_RETRY_MILLIS,
            )

            syncStateChange(true)

            // syncStateChange above may already have called initScanning, which sets
            // isInitialized. This check keeps the observer and timer task from being registered
            // twice. If the state was already ENABLED when seeded, no change is seen, so scanning
            // resumes here with the stored sync times untouched.
            if (!isInitialized && FeatureStatus.ENABLED == scannerState) {
                initScanning(false)
            }

            logger.log(Log.DEBUG, TAG, "msg lib init API exit")
        }
    }

    /**
     * Initialize message scanning internal routine.
     * @param initLastSyncTimeRecords determines whether or not the last sync time records should be initialized or not.
     */
    @VisibleForTesting
    fun initScanning(initLastSyncTimeRecords: Boolean) {
        logger.log(Log.DEBUG, TAG, "Initializing scanning")

        if (initLastSyncTimeRecords) {
            initLastSyncTimes()
        }
        // Cleared so the first messages after (re)initialization are not mistaken for repeats of
        // an earlier run.
        lastMmsId = "0"
        lastSmsId = "0"

        // Enable broadcast receiver
        enableReceiver(MessageBroadcastReceiver::class.java, true)

        // Get change events from the content provider
        smsContentObserver = SmsContentObserver(this, Handler(Looper.getMainLooper()))
        // Observes the combined mms-sms provider, including descendant URIs, with callbacks
        // delivered on the main thread.
        appContext.contentResolver.registerContentObserver(REGISTRATION_URI, true, smsContentObserver!!)

        logger.log(Log.DEBUG, TAG, "Content observer registered")

        isInitialized = true

        if (deletedMessageExecutor == null) {
            deletedMessageExecutor = ScheduledThreadPoolExecutor(1)
        }

        scanUnknownSafetyMessagesTask = object : TimerTask() {
            override fun run() {
                try {
                    // An uncaught exception in a TimerTask ends the Timer thread and cancels every
                    // task on it, including the periodic state check. PermissionException is
                    // caught here for that reason.
                    scanMessagesWithUnknownSafety()
                } catch (pex: PermissionException) {
                    logger.log(Log.DEBUG, TAG, "Permission Ex checking safety-unknown message: $pex")
                }
            }
        }
        // First run comes one hour after scanning starts, then hourly.
        timer?.schedule(scanUnknownSafetyMessagesTask, MESSAGE_SAFETY_OFFSET, MESSAGE_SAFETY_OFFSET)

        taskExecutor.execute(TaskExecutor.ExecutionType.PARALLEL) {
            retrieveAndCheckSmsText()
            retrieveAndCheckMmsText()
        }

        logger.log(Log.DEBUG, TAG, "Scanning was initialized")
    }

    /**
     * See [IShowable.showUI]
     */
    override fun showUI(activityContext: Context, onComplete: () -> Unit) {
        if (!requiresUITime()) {
            onComplete()
        } else {
            val intent = Intent(activityContext, SmsPermissionActivity::class.java)
            intent.putExtra("user.initiated", false)
            // Only one pending callback is kept. A second showUI before the response replaces the
            // first. processPermissionResponse with userClick false runs and clears it.
            onUICompleted = onComplete
            activityContext.startActivity(intent)
        }
    }

    /**
     * Handles the user's response to the SMS permission request.
     *
     * @param status The state of the message scanning feature after the user's response.
     * @param userClick `false` to complete a pending [showUI] request.
     */
    fun processPermissionResponse(status: FeatureStatus, userClick: Boolean) {
        logger.log(Log.DEBUG, TAG, "Permission response received $status")

        featureManager.updateUserAcceptedFeatureState(FeatureType.MESSAGE_SCANNING, status)

        if (!userClick) {
            onUICompleted?.invoke()
            onUICompleted = null
        }
    }

    /**
     * @return true if message scanning is ADMIN_ENABLED and the permission UI must be shown, otherwise false.
     */
    override fun requiresUITime(): Boolean {
        var result = false

        // Only ADMIN_ENABLED needs the permission UI. Every other status lets showUI complete at
        // once.
        if (featureManager.getFeatureStatus(FeatureType.MESSAGE_SCANNING) == FeatureStatus.ADMIN_ENABLED) {
            result = true
        }

        return result
    }

    /**
     * In rare situations the existing UUIDs will be tied to the wrong messages. To account for this,
     * rescan all message data.
     */
    fun rescanScannerDBMessages() {
        val messageData = scannerDb.retrieveMessageData(false)
        logger.log(Log.DEBUG, TAG, "Enter all-message rescan #to scan: ${messageData.size}")
        for (data in messageData) {
            logger.log(Log.DEBUG, TAG, "message rescan loop")
            val textListToRescan = ArrayList<String>()
            // Entries without a UUID are skipped and left stored as they are.
            if (data.uuid == null) {
                logger.log(Log.WARN, TAG, "continued rescan")
                continue
            }

            if (ScanType.MMS == data.messageType) {
                textListToRescan.addAll(contentProviderManager.retrieveMmsBody(data.messageId))
            } else {
                contentProviderManager.retrieveSmsText(data.messageId)?.let {
                    textListToRescan.add(it)
                }
            }

            rescanMalwareMessageAndUpdateDb(textListToRescan, data)
        }
        logger.log(Log.DEBUG, TAG, "Exit safety-unknown message check")
    }

    /**
     * Purges any data that's stored and stops observing messages.
     */
    fun resetScanning() {
        // With both sync times at "0", retrieveAndCheckSmsText and retrieveAndCheckMmsText return
        // early until initLastSyncTimes writes new values.
        scannerDb.setSmsLastSyncTime("0")
        scannerDb.setMmsLastSyncTime("0")

        // UUIDs are read before the rows are removed, because they cannot be looked up afterwards
        // and are still needed for mtdControl.deleteMessages.
        val uuids = scannerDb.getUUIDsByMessageIds(setOf())

        if (scannerDb.removeMessageData()) {
            logger.log(Log.DEBUG, TAG, "Removed msg data")
        }
        mtdControl.deleteMessages(uuids.toTypedArray<String>())

        enableReceiver(MessageBroadcastReceiver::class.java, false)

        scanUnknownSafetyMessagesTask?.cancel()
        scanUnknownSafetyMessagesTask = null

        smsContentObserver?.let {
            appContext.contentResolver.unregisterContentObserver(it)
            logger.log(Log.DEBUG, TAG, "Content observer unregistered")
        }

        isInitialized = false

        logger.log(Log.DEBUG, TAG, "Scanning was reset")
    }

    /**
     * Retrieves MMS text messages from the device underlying content provider.
     */
    fun retrieveAndCheckMmsText() {
        // Current time in seconds, stored as the new last sync time after the scan.
        val checkTimeSinceEpoch = System.currentTimeMillis() / MILLISECONDS_PER_SECOND

        val previousLastSyncTime = scannerDb.getMmsLastSyncTime()
        logger.log(Log.DEBUG, TAG, "MMS check start $previousLastSyncTime")

        var updateLastSyncTime = false

        if (TextUtils.isEmpty(previousLastSyncTime) || previousLastSyncTime == "0") {
            logger.log(Log.WARN, TAG, "Last sync time empty, mms scan skipped")
            return
        }

        var numberDetected = 0
        try {
            val mmsCursor = contentProviderManager.retrieveMmsEvents(previousLastSyncTime)
            mmsCursor?.use { messageCursor ->

                val address = areMessagesReadyForRetrieval(messageCursor)
                if (TextUtils.isEmpty(address)) {
                    messageCursor.close()
                    return
                }

                messageCursor.moveToFirst()
                while (!messageCursor.isAfterLast) {
                    logger.log(Log.DEBUG, TAG, "MMS cursor loop")
                    val processRetrievedMMsInfo = processRetrievedMms(messageCursor)
                    numberDetected += processRetrievedMMsInfo.first
                    updateLastSyncTime = updateLastSyncTime || processRetrievedMMsInfo.second
                    messageCursor.moveToNext()
                }
            }

            if (numberDetected > 0) {
                sendLocalBroadcast()
                logger.log(Log.DEBUG, TAG, "MMS scan: message bad. Notify hosting app")
            }

            // The sync time only advances if at least one inbox message was newly processed.
            if (updateLastSyncTime) {
                scannerDb.setMmsLastSyncTime(checkTimeSinceEpoch.toString())
            }

            logger.log(Log.DEBUG, TAG, "MMS check exit")
            mmsCursor?.close()
        } catch (pex: PermissionException) {
            logger.log(Log.ERROR, SharedConstants.NULL_CLASS.toString(), pex.message.toString())
        }
    }

    /**
     * If the scanner does not have last sync time either user disabled scanning or never started
     * Retrieves SMS text messages from the device underlying content provider.
     */
    @VisibleForTesting
    fun retrieveAndCheckSmsText() {
        val previousLastSyncTime = scannerDb.getSmsLastSyncTime()
        logger.log(Log.DEBUG, TAG, "SMS check start $previousLastSyncTime")

        if (TextUtils.isEmpty(previousLastSyncTime)) {
            logger.log(Log.WARN, TAG, "Last sync time is empty, sms scan skipped")
            return
        }

        // toLong throws NumberFormatException for non-numeric stored text. A stored "0" is treated
        // like an empty value.
        val lastSyncTimeLong = previousLastSyncTime?.let { it.toLong() } ?: 0
        if (lastSyncTimeLong == 0L) {
            logger.log(Log.WARN, TAG, "Last sync time is zero time, sms scan skipped")
            return
        }

        var numberDetected = 0
        var highestTimeMillis = lastSyncTimeLong
        var smsLastSyncTimeUpdate = false
        try {
            contentProviderManager.retrieveSmsEvents(lastSyncTimeLong.toString()).use { messageCursor ->

                while (messageCursor?.moveToNext() == true) {
                    val smsInfo = processRetrievedSMS(messageCursor)
                    numberDetected += smsInfo.first
                    // max keeps the stored SMS sync time from moving backwards. It becomes the
                    // newest message date seen, not the current time.
                    highestTimeMillis = max(highestTimeMillis, smsInfo.second)
                    smsLastSyncTimeUpdate = smsLastSyncTimeUpdate || smsInfo.third
                }
            }

            if (numberDetected > 0) {
                sendLocalBroadcast()
                logger.log(Log.DEBUG, TAG, "SMS scan: message bad. Notify hosting app")
            }

            if (smsLastSyncTimeUpdate) {
                scannerDb.setSmsLastSyncTime(highestTimeMillis.toString())
            }

            logger.log(Log.DEBUG, TAG, "SMS check exit")
        } catch (pex: PermissionException) {
            logger.log(Log.ERROR, SharedConstants.NULL_CLASS.toString(), pex.message.toString())
        }
    }

    /**
     * Check messages for which we have not yet received a good/bad status.
     */
    @VisibleForTesting
    fun scanMessagesWithUnknownSafety() {
        var messageProcessed = false
        val messageData = scannerDb.retrieveMessageData(true)
        logger.log(Log.DEBUG, TAG, "Enter safety-unknown message check # messages to scan: ${messageData.size}")
        for (data in messageData) {
            logger.log(Log.DEBUG, TAG, "safety-unknown message loop")
            val textListToRescan = ArrayList<String>()

            if (ScanType.MMS == data.messageType) {
                textListToRescan.addAll(contentProviderManager.retrieveMmsBody(data.messageId))
            } else {
                contentProviderManager.retrieveSmsText(data.messageId)?.let {
                    textListToRescan.add(it)
                }
            }

            for (smsText in textListToRescan) {
                messageProcessed = processUnknownSafetyMessage(smsText, data) || messageProcessed
            }
        }

        if (messageProcessed) {
            logger.log(Log.DEBUG, TAG, "Local broadcast sent 4")
            sendLocalBroadcast()
        }
        logger.log(Log.DEBUG, TAG, "Exit safety-unknown message check")
    }

    /**
     * Stops message scanning at the user's request.
     */
    fun stopMessageScanning() {
        // Only the user-accepted state is stored here. scannerState, the observer and the receiver
        // stay as they are until syncStateChange sees a different live state.
        scanUnknownSafetyMessagesTask?.cancel()
        scanUnknownSafetyMessagesTask = null
        deletedMessageExecutor?.shutdown()
        deletedMessageExecutor = null

        featureManager.updateUserAcceptedFeatureState(FeatureType.MESSAGE_SCANNING, FeatureStatus.USER_DISABLED)
        logger.log(Log.WARN, TAG, "SMS Scanning was stopped by the user")
    }

    /**
     * Compares the cached scanner state with the live state and initializes or resets
     * scanning when the state has changed.
     *
     * @param smsState `true` to also update the user accepted feature state.
     */
    fun syncStateChange(smsState: Boolean) {
        logger.log(Log.DEBUG, TAG, "msg chk state change start")
        val oldState = scannerState
        logger.log(Log.INFO, TAG, "Scanner old state: $oldState")
        val newState = getLiveScannerState()
        when (oldState) {
            newState -> {
                logger.log(Log.DEBUG, TAG, "Scanner state has not changed")
            }
            else -> {
                try {
                    // Leaving ENABLED purges stored data and stops observing. Entering ENABLED
                    // from any other state restarts scanning with fresh sync times, so only
                    // messages after now minus the configured offset are scanned. Other
                    // transitions only update the state.
                    when (oldState) {
                        FeatureStatus.ENABLED -> {
                            resetScanning()
                        }
                        else -> {
                            if (newState == FeatureStatus.ENABLED) {
                                initScanning(true)
                            }
                        }
                    }

                    scannerState = newState

                    logger.log(Log.DEBUG, TAG, "Local broadcast sent")
                    sendLocalBroadcast()
                    logger.log(Log.DEBUG, TAG, "msg chk state change exit")
                } catch (uex: Throwable) {
                    logger.log(
                        Log.WARN,
                        TAG,
                        "State change found but not updated, error: ${uex.message}",
                    )
                }
            }
        }

        // Only the periodic and init paths pass true. The feature status listener passes false.
        if (smsState) {
            updateUserPermissionFeatureState()
        }
    }

    /**
     * Checks for existence of each message in the device underlying content provider database.
     * Ensures that our counts stays synchronized between the device content provider.
     *
     * The hosting app is notified when stored messages were removed.
     */
    fun synchronizeMessageData() {
        // Reset the last SMS id if that message no longer exists in the content provider
        syncLastSmsIdsWithContentProvider()

        val smsResults = scannerDb.getMessageIdsForMessageType(ScanType.SMS).toMutableSet()
        val mmsResults = scannerDb.getMessageIdsForMessageType(ScanType.MMS).toMutableSet()

        try {
            val smsSynced = syncInternal(smsResults, ScanType.SMS)
            val mmsSynced = syncInternal(mmsResults, ScanType.MMS)
            if (smsSynced || mmsSynced) {
                logger.log(Log.DEBUG, TAG, "Local broadcast sent 5")
                sendLocalBroadcast()
            }
        } catch (pex: PermissionException) {
            logger.log(Log.ERROR, SharedConstants.NULL_CLASS.toString(), pex.message.toString())
        }
    }

    /**
     * Scan/check a smishing message using the content checker library.
     *
     * @param smishingMessage the message to scan
     * @param messageData the message's MessageData to use with the content checker
     */
    @VisibleForTesting
    private fun checkMessageAndTrack(smishingMessage: String?, messageData: MessageData): Boolean? {
        // A new lock and condition are made for each call, so concurrent checks never share a
        // waiter. The result itself is read from the single contentChecker.result.
        val lock = ReentrantLock()
        val resultWaiter = lock.newCondition()

        logger.log(Log.DEBUG, TAG, "Calling MTD Control API checkMessage")
        lock.withLock {
            logger.log(Log.DEBUG, TAG, "Start check")
            // startCheck runs while this thread holds the lock, so a checker that signals from
            // another thread must first take the same lock. It can only get it once await releases
            // it, so the signal cannot arrive before this thread is waiting.
            contentChecker.startCheck(smishingMessage, messageData, lock, resultWaiter)
            // Blocks the calling thread for up to messageCheckTimeout seconds (20 by default) for
            // each text checked. The result is read whether the wait was signalled or timed out.
            resultWaiter.await(messageCheckTimeout, TimeUnit.SECONDS)
            var result = contentChecker.result

            if (result == null) {
                logger.log(
                    Log.WARN,
                    TAG,
                    "Msg scan wait time expired. Will be treated as unavailable and retried.",
                )
            }

            return result
        }
    }

    /**
     * Scans the MMS content from the cursor.
     *
     * @param messageCursor The cursor containing MMS data to be scanned.
     * @return [Pair] with the number of detected messages and whether the last sync time should be updated
     */
    @VisibleForTesting
    @Suppress("DEPRECATION")
    private fun processRetrievedMms(messageCursor: Cursor): Pair<Int, Boolean> {
        var messageCursorFlag = false
        var numberDetected = 0
        val folderName = messageCursor.getString(messageCursor.getColumnIndex(MMS_COLUMN_FOLDER))
        val messageId = messageCursor.getString(messageCursor.getColumnIndex(Telephony.BaseMmsColumns._ID))
        var messageData: MessageData? = scannerDb.retrieveMessageDataForMessageId(messageId)

        if (folderName.toInt() == MESSAGE_FOLDER_INBOX) {
            val messageTextContent = contentProviderManager.retrieveMmsBody(messageId.toString())
            // The MMS date column is in seconds. Appending "000" turns it into milliseconds as
            // text, so "1700000000" becomes 1700000000000.
            val timeMilliStr = messageCursor.getString(messageCursor.getColumnIndex(Telephony.BaseMmsColumns.DATE)) + "000"
            val timeMilli = timeMilliStr.toLong()

            // Looked up before the folder check. A stored entry gets its time refreshed instead of
            // a new UUID.
            val alreadyInDB = messageData != null
            if (messageData == null) {
                val phoneNumber = contentProviderManager.retrieveMmsAddress(messageId.toString())
                val uuid = MTDStringUtility().generateUUID()
                messageData = MessageData(
                    messageId.toString(),
                    uuid.toString(),
                    phoneNumber,
                    ScanType.MMS,
                    timeMilli,
                    null,
                )
            } else {
                messageData.messageTime = timeMilli
            }

            if (!lastMmsId.equals(messageId, true)) {
                // true only when the message was newly processed. The caller uses it to decide
                // whether to advance the MMS sync time.
                messageCursorFlag = true
                lastMmsId = messageId

                // Each MMS text part is checked and recorded on its own, so one message can add
                // more than one detection.
                for (messageTextBody in messageTextContent) {
                    logger.log(Log.DEBUG, TAG, "Scan MMS message: $messageId")
                    val checkResult = checkMessageAndTrack(messageTextBody, messageData)
                    numberDetected += processMmsCheckResult(
                        checkResult,
                        messageData,
                        alreadyInDB,
                    )
                }
            }
        }
        return Pair(numberDetected, messageCursorFlag)
    }

    companion object {
        internal const val TAG = "SmsScanner"

        private const val MESSAGE_FOLDER_INBOX = 1
        private const val MILLI_SECONDS_IN_HOUR = 3600 * 1000
        private const val WAIT_FOR_CHECK_RESULT_SECONDS = 20L
        /**
         * 15 * 60 * 1000 = 900,000 ms between periodic state checks.
         */
        private const val CHECK_STATE_CHANGE_RETRY_MILLIS = 15 * 60 * 1000L
        private const val SMS_COLUMN_TYPE = "type"
        private const val SMS_COLUMN_ADDRESS = "address"
        private const val DELETION_DELAY_SECONDS = 15
        const val MESSAGE_SAFETY_OFFSET = 60 * 60 * 1000L // 60 minutes
        private const val SAFETY_UNKNOWN_RETRY_MILLIS = 60 * 60 * 1000L // 60 minutes
        /**
         * 7 * 24 * 3600 * 1000 = 604,800,000 ms.
         */
        private const val MILLIS_IN_WEEK = 604800000L
        private const val OFFSET_FACTOR = 2
        private const val MMS_COLUMN_STATUS = "st"
        private const val MMS_STATUS_NOT_INITIALIZED = "128"
        private const val MMS_STATUS_DOWNLOADING = "129"
        private const val MMS_COLUMN_FOLDER = "msg_box"
        private const val MILLISECONDS_PER_SECOND = 1000
        private val REGISTRATION_URI: Uri =
            Uri.parse("content://mms-sms/")
    }
}
