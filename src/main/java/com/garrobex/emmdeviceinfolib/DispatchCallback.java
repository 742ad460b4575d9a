/*
 * Implements many callback interfaces in one class, and the integer type fixed at construction
 * picks what each method does. apply serves database cursor and query steps of an event store. It
 * reads counts, first-row longs, stored-event lists and concatenated blobs, and it raises timeout
 * errors. The other methods pass work to browser, MTD service, Firebase messaging and Firebase
 * registrar helpers. Type 13 builds a query whose rows are mapped by a new instance of type 17.
 */
package com.garrobex.emmdeviceinfolib;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.connectivity.SecurityCheckCollector;
import app.connectivity.SensorManager;
import app.emoji.EmojiInitializer;

import browser.BrowserDescriptor;
import browser.BrowserFilter;

import collectors.CollectorResult;

import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback;
import com.garrobex.security.mtd.MTDBackgroundService;
import com.garrobex.ues.control.auth.AuthViewModel;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.y_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import compat.wrapper.CompatWrapper;

import eventstore.EventStore;
import eventstore.EventStoreListener;

import functions.ValueTransformer;

import handlers.ResultHandler;

import keys.EventKey;

import logging.Utils2;

import mtd.MtdServiceConnection;

import priorities.PriorityConverter;

import records.StoredEvent;

import storage.StorageTimeoutException;

import tasks.TaskContinuation;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method switches on type on its own, and any code a method does not list takes its default
 * branch, so a code meant for another method picks that default instead of failing.
 */
public final class DispatchCallback implements TaskCompletionCallback, ValueTransformer, ResultHandler, CollectorResult, BrowserFilter, EventStoreListener, y_2, LibraryVersionComponent.VersionExtractor, TaskContinuation {
    public final int type;

    public DispatchCallback(int type) {
        this.type = type;
    }

    @Override
    public boolean accepts(BrowserDescriptor descriptor) {
        // Accepts a browser only when AuthViewModel classifies its descriptor as a Chrome package.
        return AuthViewModel.isChromeBrowserPackage(descriptor);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 13: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                // DISTINCT keeps one row per transport context even when several events refer to
                // it. The type 17 mapper reads only columns 1 to 3, so the selected _id is not
                // used in the result.
                return (List) EventStore.readCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchCallback(17));
            }
            case 14: {
                EventKey key = EventStore.DEFAULT_KEY;
                // Cases 14 and 16 never return: each wraps the incoming Throwable as the cause of
                // a StorageTimeoutException, one for opening the database and one for acquiring
                // the lock.
                throw new StorageTimeoutException("Timed out while trying to open db.", (Throwable) obj);
            }
            case 15: {
                Cursor cursor = (Cursor) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                // Only the first row is read; an empty cursor gives 0 here, while type 20 gives
                // null for the same case.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            }
            case 16: {
                EventKey key = EventStore.DEFAULT_KEY;
                throw new StorageTimeoutException("Timed out while trying to acquire the lock.", (Throwable) obj);
            }
            case 17: {
                Cursor cursor = (Cursor) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    androidx.appcompat.app.c_2 builder = StoredEvent.builder();
                    builder.I(cursor.getString(1));
                    builder.J(PriorityConverter.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Extras are stored as Base64 text and decoded with default flags; a null
                    // column leaves the extras null rather than decoding.
                    builder.e = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.a());
                }
                return arrayList;
            }
            case 18: {
                Cursor cursor = (Cursor) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                // True when the query matched at least one row; the cursor position is left
                // unchanged.
                return Boolean.valueOf(cursor.getCount() > 0);
            }
            case 19:
                // Advances the cursor once, so the result tells whether any row exists.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 20: {
                Cursor cursor = (Cursor) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            }
            case 21: {
                Cursor cursor = (Cursor) obj;
                EventKey key = EventStore.DEFAULT_KEY;
                // Concatenate all blobs of the cursor into one array.
                ArrayList arrayList = new ArrayList();
                // Two passes are needed because the result size must be known first. For example,
                // blobs of 3 and 5 bytes give a total of 8 and are copied at offsets 0 and 3, in
                // row order.
                int total = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    total += blob.length;
                }
                byte[] result = new byte[total];
                int offset = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    byte[] part = (byte[]) arrayList.get(i);
                    System.arraycopy(part, 0, result, offset, part.length);
                    offset += part.length;
                }
                return result;
            }
            default:
                // Any code not listed above ends here, and obj must then be a
                // MessagingClientEventExtension.
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    @Override
    public void onResult(CompatWrapper wrapper) {
        int version = SecurityCheckCollector.defaultVersion;
        Utils2.logThrowableLocation("DCSDCW", "", 16, new Throwable());
        Context context = EmojiInitializer.getInstance().context;
        SensorManager manager = SensorManager.getInstance();
        // A new connection is stored on the singleton first and read back through the second
        // getInstance call, so bindService uses this fresh connection.
        manager.connection = new MtdServiceConnection(manager, 1);
        SensorManager boundManager = SensorManager.getInstance();
        Context applicationContext = context.getApplicationContext();
        int flags = MTDBackgroundService.FLAG_NONE;
        Utils2.logThrowableLocation("MBS", "", 16, new Throwable());
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not running.
        applicationContext.bindService(new Intent(context, MTDBackgroundService.class), boundManager.connection, 1);
    }

    @Override
    public Object then(Task task) {
        switch (this.type) {
            case 27:
                // Only type 27 maps the task with d; every other code uses c.
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    @Override
    public String extract(Object obj) {
        // The cast comes before the switch, so a non-Context argument fails for every type code.
        Context context = (Context) obj;
        switch (this.type) {
            case 23:
                return FirebaseCommonRegistrar.b(context);
            case 24:
                return FirebaseCommonRegistrar.c(context);
            case 25:
                return FirebaseCommonRegistrar.d(context);
            default:
                // Types 23 to 25 each pick their own extractor, and any other code uses a.
                return FirebaseCommonRegistrar.a(context);
        }
    }

    @Override
    public void onComplete() {
        // Types 0 and 1 call hooks in other classes, and MSBrokeredAuthActivity.noOp does nothing;
        // any other type returns at once.
        switch (this.type) {
            case 0:
                EMMDeviceInfoManager.Companion.doNothing();
                return;
            case 1:
                MSBrokeredAuthActivity.noOp();
                return;
            default:
                return;
        }
    }
}
