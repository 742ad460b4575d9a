package com.garrobex.ues.mtd.pillar.smsscanner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony

/**
 * Reads the device's SMS and MMS content providers. Every read first checks the SMS permission
 * and throws [PermissionException] without it.
 */
internal class ContentProviderManager(private val context: Context) {

    @Throws(PermissionException::class)
    fun checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            throw PermissionException("${Manifest.permission.READ_SMS} not granted")
        }
    }

    /**
     * SMS messages received after lastSyncTime (milliseconds), oldest first.
     */
    @Throws(PermissionException::class)
    fun retrieveSmsEvents(lastSyncTime: String): Cursor? {
        checkPermission()
        return context.contentResolver.query(
            Telephony.Sms.CONTENT_URI,
            arrayOf(Telephony.Sms._ID, Telephony.Sms.TYPE, Telephony.Sms.BODY, Telephony.Sms.ADDRESS, Telephony.Sms.DATE),
            "${Telephony.Sms.DATE} > ?",
            arrayOf(lastSyncTime),
            "${Telephony.Sms.DATE} ASC"
        )
    }

    /**
     * MMS messages received after lastSyncTime (seconds), oldest first.
     */
    @Throws(PermissionException::class)
    fun retrieveMmsEvents(lastSyncTime: String?): Cursor? {
        checkPermission()
        return context.contentResolver.query(
            Telephony.Mms.CONTENT_URI,
            arrayOf(Telephony.Mms._ID, Telephony.Mms.MESSAGE_BOX, Telephony.Mms.STATUS, Telephony.Mms.DATE),
            "${Telephony.Mms.DATE} > ?",
            arrayOf(lastSyncTime ?: "0"),
            "${Telephony.Mms.DATE} ASC"
        )
    }

    /**
     * The text parts of an MMS message.
     */
    @Throws(PermissionException::class)
    fun retrieveMmsBody(messageId: String): List<String> {
        checkPermission()
        val texts = ArrayList<String>()
        context.contentResolver.query(
            Uri.parse("content://mms/part"),
            arrayOf(Telephony.Mms.Part.TEXT),
            "${Telephony.Mms.Part.MSG_ID} = ? AND ${Telephony.Mms.Part.CONTENT_TYPE} = ?",
            arrayOf(messageId, "text/plain"),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { texts.add(it) }
            }
        }
        return texts
    }

    /**
     * The sender address of an MMS message, null if it has none yet.
     */
    @Throws(PermissionException::class)
    fun retrieveMmsAddress(messageId: String): String? {
        checkPermission()
        context.contentResolver.query(
            Uri.parse("content://mms/$messageId/addr"),
            arrayOf(Telephony.Mms.Addr.ADDRESS),
            "${Telephony.Mms.Addr.TYPE} = ?",
            arrayOf(PDU_HEADER_FROM.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }

    @Throws(PermissionException::class)
    fun retrieveSmsText(messageId: String): String? {
        checkPermission()
        context.contentResolver.query(
            Telephony.Sms.CONTENT_URI,
            arrayOf(Telephony.Sms.BODY),
            "${Telephony.Sms._ID} = ?",
            arrayOf(messageId),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }

    @Throws(PermissionException::class)
    fun smsMessageExists(messageId: String): Boolean = retrieveSmsText(messageId) != null

    /**
     * The ids among messageIds that the provider of messageType still holds.
     */
    @Throws(PermissionException::class)
    fun findMatchingMessageIdsByMessageType(messageIds: Set<String>, messageType: ScanType): Cursor? {
        checkPermission()
        val uri = if (messageType == ScanType.MMS) Telephony.Mms.CONTENT_URI else Telephony.Sms.CONTENT_URI
        val placeholders = messageIds.joinToString(",") { "?" }
        return context.contentResolver.query(
            uri,
            arrayOf(Telephony.BaseMmsColumns._ID),
            "${Telephony.BaseMmsColumns._ID} IN ($placeholders)",
            messageIds.toTypedArray(),
            null
        )
    }

    private companion object {
        /**
         * PDU header value of the sender ("from") address of an MMS message.
         */
        const val PDU_HEADER_FROM = 137
    }
}
