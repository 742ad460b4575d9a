/*
 * Stores scanned message records in the MessageData table and named string settings, the SMS and
 * MMS last sync times, in the MiscProperties table, with every SQL call made through
 * ScannerDbHelper. Each table has its own ReentrantReadWriteLock: lookups take the read lock, and
 * most inserts, updates and deletes take the write lock, always releasing it in a finally block. A
 * message row is identified by its message id together with the ordinal of its ScanType, which the
 * table schema makes unique as a pair. The message queries share one cursor-to-MessageData mapper
 * ordered by the autoincrement Id, while the companion builds the schema SQL that ScannerDbHelper
 * runs when it creates or upgrades the database.
 */
package com.garrobex.ues.mtd.pillar.smsscanner

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.util.Log
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantReadWriteLock

class ScannerDb(context: Context) {

    /**
     * Opens "scanner.db" lazily; each helper call asks it for a readable or writable database.
     */
    var scannerDbHelper = ScannerDbHelper(context)

    /**
     * Guards MiscProperties only, so settings reads and writes never wait on message table
     * traffic.
     */
    private val dbMiscTableLock = ReentrantReadWriteLock()
    /**
     * Guards MessageData; the read lock lets several queries run at once, while a write waits
     * until they finish.
     */
    private val dbMessageTableLock = ReentrantReadWriteLock()
    private val logger = MTDPillarLogger()

    /**
     * Removes the message data for a given message id
     */
    fun removeMessageData(messageId: String, messageType: ScanType): Boolean {
        logger.log(Log.DEBUG, "ScannerDb", "removeMessageData start  ${messageType.name}")
        // Acquire the write lock
        dbMessageTableLock.writeLock().lock()

        // Only the message id goes in as a bound argument; the ordinal is written straight into
        // the SQL, e.g. an ordinal of 1 gives "MessageId = ? AND Type = 1".
        val selection = "$MESSAGE_ID = ? AND $MESSAGE_TYPE = ${messageType.ordinal}"
        try {
            // Delete matching rows
            if (scannerDbHelper.delete(
                    MESSAGE_TABLE_NAME,
                    selection,
                    arrayOf(messageId)
                ) > 0
            ) {
                logger.log(Log.DEBUG, "ScannerDb", "removeMessageData exit")
                // Returning from inside try still runs the finally block, so the write lock is
                // released on this path too.
                return true
            }
        } finally {
            dbMessageTableLock.writeLock().unlock()
        }
        logger.log(Log.DEBUG, "ScannerDb", "removeMessageData exit")
        return false

    }

    /**
     * Removes all message data
     */
    fun removeMessageData(): Boolean {
        // Acquire the write lock
        dbMessageTableLock.writeLock().lock()

        // Delete all records
        try {
            // The where clause "1" matches every row, so delete reports how many rows it removed;
            // an already empty table gives 0 and the method returns false.
            if (scannerDbHelper.delete(
                    MESSAGE_TABLE_NAME,
                    "1",
                    null
                ) > 0
            )
                return true
        } finally {
            dbMessageTableLock.writeLock().unlock()
        }
        return false
    }

    /**
     * Retrieves message data matching the given selection
     */
    private fun retrieveMessageDataForSelection(selection: String?): List<MessageData> {
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForSelection start")
        val messageList = ArrayList<MessageData>()
        // Acquire the read lock
        dbMessageTableLock.readLock().lock()
        var cursor: Cursor? = null
        try {
            val columns = arrayOf(
                MESSAGE_ID,
                UUID,
                SENDER,
                MESSAGE_TYPE,
                MESSAGE_TIME,
                SAFETY_UNKNOWN_OFFSET
            )
            // Sorting by Id returns rows in insertion order; selection is used as raw SQL with no
            // bound arguments, so callers must quote any values inside it.
            cursor = scannerDbHelper.query(
                MESSAGE_TABLE_NAME,
                columns,
                selection,
                null,
                LOG_ID
            )

            // An empty result makes moveToFirst false, and the caller gets an empty list.
            if (cursor.moveToFirst()) {
                do {
                    logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageData loop")
                    val messageId = cursor.getString(cursor.getColumnIndex(MESSAGE_ID))
                    val uuid = cursor.getString(cursor.getColumnIndex(UUID))
                    val sender = cursor.getString(cursor.getColumnIndex(SENDER))
                    // The Type column is declared TEXT, so the stored ordinal is read back as a
                    // string and parsed; a non-numeric value would make toInt throw.
                    val messageType = cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE))
                    val scanType = ScanType.valueOf(messageType.toInt())
                    val messageTime = cursor.getLong(cursor.getColumnIndex(MESSAGE_TIME))
                    // getLong returns a primitive, so a NULL offset can't arrive here as null,
                    // even for rows chosen with "SafetyUnknownOffset IS NULL".
                    val safeUnknownOffset = cursor.getLong(cursor.getColumnIndex(SAFETY_UNKNOWN_OFFSET))

                    messageList.add(MessageData(messageId, uuid, sender, scanType, messageTime, safeUnknownOffset))
                } while (cursor.moveToNext())
            }

        } finally {
            // Unlock the read lock
            dbMessageTableLock.readLock().unlock()
            // close open cursor
            cursor?.close()
        }
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForSelection exit")
        return messageList
    }

    /**
     * Retrieves misc data for key
     */
    fun getMiscData(key: String?): String? {
        // Acquire the read lock
        dbMiscTableLock.readLock().lock()

        var cursor: Cursor? = null
        try {
            cursor = scannerDbHelper.query(
                MISC_TABLE_NAME,
                arrayOf(MISC_ID, MISC_VALUE),
                "$MISC_TYPE = ? ",
                arrayOf(key),
                null
            )

            // A fresh cursor sits before the first row, so moveToNext lands on the first match;
            // Name has no unique constraint, and only the first matching row's value is returned.
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex(MISC_VALUE))
            }
        } finally {
            // Close the cursor and unlock the read lock
            cursor?.close()
            dbMiscTableLock.readLock().unlock()
        }

        // Reached when no row has this key, e.g. after clearAllTables, before the key is set
        // again.
        return null
    }

    /**
     * Tells whether any misc row exists for key, whatever its value
     */
    private fun hasMiscRow(key: String?): Boolean {
        dbMiscTableLock.readLock().lock()
        var cursor: Cursor? = null
        try {
            cursor = scannerDbHelper.query(
                MISC_TABLE_NAME,
                arrayOf(MISC_ID),
                "$MISC_TYPE = ? ",
                arrayOf(key),
                null
            )
            return cursor.moveToFirst()
        } finally {
            cursor?.close()
            dbMiscTableLock.readLock().unlock()
        }
    }

    /**
     * Sets misc data for a key, creates it if it doesn't exist. Updates it if it already exists
     */
    private fun setMiscData(key: String, value: String?) {
        // This runs before the write lock is taken, so its read lock is already released. A
        // ReentrantReadWriteLock read lock cannot be upgraded to a write lock. A key with no row
        // takes the insert path.
        val checkId = hasMiscRow(key)

        // With no row for the key, an insert is done; otherwise the existing row is updated in
        // place.
        val insert: Boolean = !checkId
        var success = false

        //Create values
        val values = ContentValues()
        values.put(MISC_TYPE, key)
        values.put(MISC_VALUE, value)
        // Acquire the write lock
        dbMiscTableLock.writeLock().lock()

        try {
            if (insert) {
                val row = scannerDbHelper.insert(MISC_TABLE_NAME, values)
                // insert returns -1 when the row could not be written.
                success = (row.toInt() != -1)
            } else {
                val row = scannerDbHelper.update(
                    MISC_TABLE_NAME,
                    values,
                    "$MISC_TYPE = ?",
                    arrayOf(key)
                )
                // Success requires exactly one updated row, so two rows sharing the key yield 2
                // and count as a failure.
                success = (row == 1)
            }
        } finally {
            // Unlock the write lock
            dbMiscTableLock.writeLock().unlock()
        }

        // A failure is only logged; callers of the sync time setters get no result.
        if (!success) {
            logger.log(Log.DEBUG, "ScannerDb", "setMiscData failed")
        }
    }


    /**
     * Add message data to the database
     */
    fun addMessageData(messageData: MessageData): Long {
        logger.log(Log.DEBUG, "ScannerDb", "addMessageData start ${messageData.messageId}")
        var id: Long
        // Acquire the write lock
        dbMessageTableLock.writeLock().lock()
        try {
            //Create values
            val values = ContentValues()
            values.put(MESSAGE_ID, messageData.messageId)
            values.put(UUID, messageData.uuid)
            values.put(SENDER, messageData.sender)
            // The ordinal stored here is the value that the removal and update selections compare
            // against.
            values.put(MESSAGE_TYPE, messageData.messageType.ordinal)
            values.put(MESSAGE_TIME, messageData.messageTime)
            values.put(SAFETY_UNKNOWN_OFFSET, messageData.safetyUnknownOffset)

            // Returns the new Id, or -1 when insert fails, such as when the MessageId and Type
            // pair already exists under the UNIQUE constraint.
            id = scannerDbHelper.insert(MESSAGE_TABLE_NAME, values)

        } finally {
            // Unlock the write lock
            dbMessageTableLock.writeLock().unlock()
        }
        logger.log(Log.DEBUG, "ScannerDb", "addMessageData exit")
        return id
    }

    /**
     * Retrieve the last sync time for SMS
     */
    fun getSmsLastSyncTime(): String? {
        // onCreate seeds this key with "0", so a new database returns "0" rather than null.
        return getMiscData(LAST_SYNC_TIME_SMS)
    }

    /**
     * Set the last sync time for SMS
     */
    fun setSmsLastSyncTime(time: String?) {
        logger.log(Log.DEBUG, "ScannerDb", "set last SMS sync time: $time")
        setMiscData(LAST_SYNC_TIME_SMS, time)
    }

    /**
     * Retrieve the last sync time for MMS
     */
    fun getMmsLastSyncTime(): String? {
        return getMiscData(LAST_SYNC_TIME_MMS)
    }

    /**
     * Set the last sync time for MMS
     */
    fun setMmsLastSyncTime(time: String?) {
        logger.log(Log.DEBUG, "ScannerDb", "set last MMS sync time: $time")
        setMiscData(LAST_SYNC_TIME_MMS, time)
    }

    /**
     * Clears all the data from tables
     */
    fun clearAllTables() {
        // A null where clause deletes every row; the row counts are ignored. Once MiscProperties
        // is empty, both sync time getters return null until set again.
        scannerDbHelper.delete(MESSAGE_TABLE_NAME, null, null)
        scannerDbHelper.delete(MISC_TABLE_NAME, null, null)
    }

    fun getMessageIdsForMessageType(messageType: ScanType): Set<String> {
        logger.log(Log.DEBUG, "ScannerDb", "getMessageIdsForMessageType start ${messageType.name}")
        // The TreeSet drops duplicates and sorts ids as strings, e.g. "10" before "9", whatever
        // the row order.
        val mSet = TreeSet<String>()
        val selection = "$MESSAGE_TYPE=${messageType.ordinal}"
        //obtain read lock
        dbMessageTableLock.readLock().lock()
        var cursor: Cursor? = null
        try {
            cursor = scannerDbHelper.query(
                MESSAGE_TABLE_NAME, arrayOf(
                    MESSAGE_ID
                ),
                selection,
                null,
                LOG_ID
            )

            if (cursor.moveToFirst()) {
                do {
                    logger.log(Log.DEBUG, "ScannerDb", "getMessageIdsForMessageType loop")
                    val messageId = cursor.getString(cursor.getColumnIndex(MESSAGE_ID))
                    mSet.add(messageId)
                } while (cursor.moveToNext())
            }
        } finally {
            // Unlock the read lock
            dbMessageTableLock.readLock().unlock()
            // close open cursor
            cursor?.close()
        }
        logger.log(Log.DEBUG, "ScannerDb", "getMessageIdsForMessageType exit")
        return mSet
    }


    /**
     * Retrieves message data whose safety offset has expired, or which has no safety offset
     */
    fun retrieveMessageData(lookForExpiredOffsets: Boolean): List<MessageData> {
        logger.log(
            Log.DEBUG,
            "ScannerDb",
            "retrieveMessageData start"
        )
        val selection =
        if (lookForExpiredOffsets) {
            // A row counts as expired once MessageTime plus its offset is earlier than now, e.g.
            // time 1000 and offset 500 give 1500, which is selected when now is 1600.
            val offsetEpochTime = System.currentTimeMillis()
            "$SAFETY_UNKNOWN_OFFSET IS NOT NULL AND ($MESSAGE_TIME + $SAFETY_UNKNOWN_OFFSET) < $offsetEpochTime"
        } else
        {
            "$SAFETY_UNKNOWN_OFFSET IS NULL"
        }
        val messageDataList = retrieveMessageDataForSelection(selection)
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageData exit")
        return messageDataList
    }

    /**
     * Retrieves message data for a particular message id
     */
    fun retrieveMessageDataForMessageId(messageId: String): MessageData? {
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForMessageId start $messageId")
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it; no type
        // filter is applied, so if the id appears under more than one type, the row with the
        // lowest Id is returned.
        val messageDataList = retrieveMessageDataForSelection("$MESSAGE_ID == ${DatabaseUtils.sqlEscapeString(messageId)}")
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForMessageId exit #messages: ${messageDataList.size}")
        return if (messageDataList.isNotEmpty())
                   messageDataList[0]
               else
                   null

    }

    /**
     * Updates the UUID for messageId
     */
    fun setUUID(messageId: String?, messageType: ScanType?, uuid: String?): Boolean {
        logger.log(Log.DEBUG, "ScannerDb", "setUUID start messageId: $messageId")
        //Create values
        val values = ContentValues()
        values.put(UUID, uuid)

        //Run update
        val whereId = "$MESSAGE_ID = ? AND $MESSAGE_TYPE = ${messageType?.ordinal}"
        dbMessageTableLock.writeLock().lock()
        try {
            val row = scannerDbHelper.update(
                MESSAGE_TABLE_NAME,
                values,
                whereId,
                arrayOf(messageId)
            )
            logger.log(Log.DEBUG, "ScannerDb", "setUUID exit")
            // The MessageId and Type pair is unique, so at most one row can change; true means
            // that row existed.
            return (row == 1)
        } finally {
            dbMessageTableLock.writeLock().unlock()
        }
    }

    /**
     * Retrieves all message list which doesn't have a uuid
     */
    fun retrieveMessageDataForUUIDUpdate(): List<MessageData> {
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForUUIDUpdate start")
        // Includes rows written before the UUID column existed, since the column added by the
        // version 1 upgrade is NULL for them.
        val messageList = retrieveMessageDataForSelection("$UUID IS NULL")
        logger.log(Log.DEBUG, "ScannerDb", "retrieveMessageDataForUUIDUpdate exit #messages: ${messageList.size}")
        return messageList
    }

    /**
     * Retrieves UUIDs for the messageIds
     */
    fun getUUIDsByMessageIds(messageIds: Set<String>): List<String> {
        logger.log(Log.DEBUG, "ScannerDb", "getUUIDsByMessageIds start")
        val uuidList = ArrayList<String>()

        // Ids such as {"a", "b'c"} become "MessageId IN ('a', 'b''c')"; an empty set leaves no
        // WHERE clause, so UUIDs from all rows are returned.
        val hasMessageIds = messageIds.isNotEmpty()
        //generate selection IN list
        val selection: String? = if (hasMessageIds) {
            "$MESSAGE_ID IN " + messageIds.joinToString(prefix = "(", postfix = ")") { DatabaseUtils.sqlEscapeString(it) }
        } else {
            null
        }
        // Acquire the read lock
        dbMessageTableLock.readLock().lock()
        var cursor: Cursor? = null
        try {
            //Run query
            val columns = arrayOf(UUID)
            cursor = scannerDbHelper.query(
                MESSAGE_TABLE_NAME,
                columns,
                selection,
                null,
                LOG_ID
            )

            if (cursor.moveToFirst()) {
                do {
                    logger.log(Log.DEBUG, "ScannerDb", "getUUIDsByMessageIds loop")
                    val uuid: String? = cursor.getString(cursor.getColumnIndex(UUID))

                    // Rows without a UUID are skipped, so the list can be shorter than the id set,
                    // and an id stored under two types can add two entries.
                    if (uuid != null) uuidList.add(uuid)
                } while (cursor.moveToNext())
            }

        } finally {
            // Unlock the read lock
            dbMessageTableLock.readLock().unlock()
            // close open cursor
            cursor?.close()
        }

        logger.log(Log.DEBUG, "ScannerDb", "getUUIDsByMessageIds exit")
        return uuidList
    }

    /**
     * Updates the safety unknown offset for messageId
     */
    fun setSafetyUnknownOffset(messageId: String?, messageType: ScanType?, offset: Long?): Boolean {
        logger.log(Log.DEBUG, "ScannerDb", "setSafetyUnknownOffset start $messageId")
        //Create values
        val values = ContentValues()
        // A null offset stores NULL, which puts the row in the set returned by
        // retrieveMessageData(false).
        values.put(SAFETY_UNKNOWN_OFFSET, offset)

        //Run update
        val whereId = "$MESSAGE_ID = ? AND $MESSAGE_TYPE = ${messageType?.ordinal}"
        dbMessageTableLock.writeLock().lock()
        try {
            val row = scannerDbHelper.update(
                MESSAGE_TABLE_NAME,
                values,
                whereId,
                arrayOf(messageId)
            )
            logger.log(Log.DEBUG, "ScannerDb", "setSafetyUnknownOffset exit")
            // true only when the one row for this id and type exists and was changed.
            return (row == 1)
        } finally {
            dbMessageTableLock.writeLock().unlock()
        }
    }

    companion object {
        const val MESSAGE_TABLE_NAME = "MessageData"
        const val LOG_ID = "Id"
        const val MESSAGE_ID = "MessageId"
        const val UUID = "UUID"
        const val SENDER = "Sender"
        const val MESSAGE_TYPE = "Type"
        const val MESSAGE_TIME = "MessageTime"
        const val SAFETY_UNKNOWN_OFFSET = "SafetyUnknownOffset"

        const val LAST_SYNC_TIME_SMS = "smsLastSyncTime"
        const val LAST_SYNC_TIME_MMS = "mmsLastSyncTime"

        /**
         * SQL text fragments that the schema builders below concatenate.
         */
        private const val SPACE_CREATE_TABLE = "CREATE TABLE "
        private const val SPACE_TEXT_COMMA = " TEXT,"
        private const val SPACE_TEXT = " TEXT"
        private const val MISC_ID = "MiscId"
        private const val ALTER_TABLE_SPACE = "ALTER TABLE "
        private const val SPACE_ADD_SPACE_COLUMN_SPACE = " ADD COLUMN "
        private const val SPACE_AFTER_SPACE = " AFTER "

        const val MISC_TABLE_NAME = "MiscProperties"
        const val MISC_TYPE = "Name"
        const val MISC_VALUE = "Value"

        /**
         * Name of the index on MessageId, created both in onCreate and in the upgrade from version
         * 1.
         */
        private const val MESSAGE_COLUMN_INDEX = "MsgColIx"

        /**
         * The Type column is declared TEXT, while MessageTime and SafetyUnknownOffset are INTEGER;
         * the UNIQUE pair lets one message id exist once per scan type.
         */
        fun createLogTable(): String {
            return SPACE_CREATE_TABLE + MESSAGE_TABLE_NAME +
                    " (\nId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    UUID + SPACE_TEXT_COMMA +
                    MESSAGE_ID + SPACE_TEXT_COMMA +
                    MESSAGE_TIME + " INTEGER,\n" +
                    SENDER + SPACE_TEXT_COMMA +
                    MESSAGE_TYPE + SPACE_TEXT_COMMA +
                    SAFETY_UNKNOWN_OFFSET + " INTEGER,\n" +
                    "UNIQUE(" + MESSAGE_ID + "," + MESSAGE_TYPE + ")\n" +
                    ")"
        }

        fun createMessageIdColumnIndex(): String {
            return "CREATE INDEX $MESSAGE_COLUMN_INDEX ON $MESSAGE_TABLE_NAME ($MESSAGE_ID)"
        }

        fun createMiscTable(): String {
            return SPACE_CREATE_TABLE +
                    MISC_TABLE_NAME +
                    " (\n" +
                    MISC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    MISC_TYPE + SPACE_TEXT_COMMA +
                    MISC_VALUE + SPACE_TEXT +
                    "\n)"
        }

        /**
         * The two '%s' placeholders are filled by String.format in ScannerDbHelper.onCreate, which
         * passes a sync time key and "0".
         */
        fun insertMiscTable(): String {
            return "INSERT INTO " + MISC_TABLE_NAME +
                    " (\n" +
                    MISC_TYPE + ", " +
                    MISC_VALUE +
                    ") VALUES ('%s','%s')"
        }

        /**
         * Run by ScannerDbHelper.onUpgrade only when the old schema version is 1, together with
         * creating the MessageId index.
         */
        fun addUUIDColumnToLogTable(): String {
            return ALTER_TABLE_SPACE + MESSAGE_TABLE_NAME + SPACE_ADD_SPACE_COLUMN_SPACE +
                    UUID + SPACE_TEXT + SPACE_AFTER_SPACE + MESSAGE_ID
        }
    }
}
