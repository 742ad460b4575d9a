package com.garrobex.ues.mtd.pillar.smsscanner

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.ArrayList

/**
 * Database "scanner.db" at schema version 2, opened through the Android SQLite classes.
 */
class ScannerDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {
    // A list of the listeners to the events of this database
    private val listeners: MutableList<ScannerDbListener> = ArrayList<ScannerDbListener>()

    /**
     * Both sync times are seeded with "0", so the getters return "0" instead of null on a fresh
     * database.
     */
    override fun onCreate(db: SQLiteDatabase) {
        MTDPillarLogger().log(Log.INFO, "ScannerDbHelper", "OnCreate db")
        db.execSQL(ScannerDb.createMiscTable())
        db.execSQL(ScannerDb.createLogTable())
        db.execSQL(ScannerDb.createMessageIdColumnIndex())

        //Insert the sms last sync time
        var insert = String.format(ScannerDb.insertMiscTable(),
            ScannerDb.LAST_SYNC_TIME_SMS, "0")
        db.execSQL(insert)
        //Insert the mms last sync time
        insert = String.format(ScannerDb.insertMiscTable(),
            ScannerDb.LAST_SYNC_TIME_MMS, "0")
        db.execSQL(insert)
    }

    /**
     * Only version 1 needs migration: it gains the UUID column and the MessageId index. Listeners
     * are told only on that path. The database opens lazily on first access, so listeners
     * registered after that never see the call.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion == 1) {
            MTDPillarLogger().log(Log.INFO, "ScannerDbHelper", "New db version=" + newVersion  + ", going to update log table with UUID")
            database?.execSQL(ScannerDb.addUUIDColumnToLogTable())
            database?.execSQL(ScannerDb.createMessageIdColumnIndex())
            //Notify every listener
            for (listener in listeners) {
                listener.onUpgrade()
            }
        } else {
            //No upgrade required, this is just a safety check
            MTDPillarLogger().log(Log.INFO, "ScannerDbHelper", "No db upgrade is required")
        }
        MTDPillarLogger().log(Log.INFO, "ScannerDbHelper", "exit onUpgrade")
    }

    fun insert(table: String, values: ContentValues?): Long {
        // Returns the new row id, or -1 on failure.
        return writableDatabase.insert(table, null, values)
    }

    fun update(
        table: String,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<out String?>?
    ): Int {
        return writableDatabase.update(table, values, whereClause, whereArgs)
    }

    fun delete(table: String, whereClause: String?, whereArgs: Array<out String?>?): Int {
        return writableDatabase.delete(table, whereClause, whereArgs)
    }

    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        orderBy: String?
    ): Cursor {
        // Each call returns a new Cursor, and the caller must close it.
        return readableDatabase.query(
            false,  // Not Distinct rows only
            table,
            columns,
            selection,
            selectionArgs,
            null,  // No Group by
            null,  // No Having clause
            orderBy,
            null // No limit
        )
    }

    /**
     * Register a new listener for the events of this database
     *
     * @param listener - The listener to register
     */
    fun registerListener(listener: ScannerDbListener) {
        // Listeners are only added, never removed, and are invoked only from onUpgrade.
        listeners.add(listener)
    }

    companion object {
        private const val DATABASE_NAME = "scanner.db"
        private const val VERSION = 2
    }
}
