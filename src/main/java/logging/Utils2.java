/*
 * Static helpers; many are precondition checks that throw IllegalArgumentException,
 * IllegalStateException or NullPointerException when a condition fails. The rectangle methods for
 * directional focus search take one of four direction codes (17, 33, 66, 130) and throw on any
 * other. isBetterCandidate uses isInBeam, majorAxisDistance and per-direction edge tests to rank
 * two rectangles. Other helpers check WorkManager's content URI trigger limit against the work
 * database, set up a notification channel whose id comes from shared preferences, rebuild a
 * SafeParcelable from bytes, open links, log through GTLog and close resources quietly.
 */
package logging;

import app.dispatch.DebugLog;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;

import com.garrobex.big.bigservice.BigStringResources;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import android.app.Activity;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.Job;

public abstract class Utils2 {
    public static Job job;
    public static Notification notification;
    public static long timestamp;

    public Utils2() {
    }

    /**
     * Returns true only when best lies outside source's beam and candidate lies inside it; if both
     * or neither are in the beam, the answer is false. In that case it returns true at once for 17
     * and 66, or when best does not lie wholly past source along the direction. Otherwise, for 33
     * and 130, candidate must be nearer than best's far edge.
     */
    public static boolean isBetterCandidate(int direction, Rect source, Rect candidate, Rect best) {
        boolean candidateInBeam = isInBeam(direction, source, candidate);
        boolean bestInBeam = isInBeam(direction, source, best);
        boolean result = false;
        if (!bestInBeam) {
            if (candidateInBeam) {
                boolean isInBounds;
                switch(direction) {
                    case 17:
                        isInBounds = source.left >= best.right;
                        break;
                    case 33:
                        isInBounds = source.top >= best.bottom;
                        break;
                    case 66:
                        isInBounds = source.right <= best.left;
                        break;
                    case 130:
                        isInBounds = source.bottom <= best.top;
                        break;
                    default:
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }

                if (!isInBounds || direction == 17 || direction == 66) {
                    return true;
                }
                // Only vertical moves get here: compare against the distance to the best rect's far edge

                int majorDistance = majorAxisDistance(direction, source, candidate);
                int farEdgeDistance;
                switch(direction) {
                    case 17:
                        farEdgeDistance = source.left - best.left;
                        break;
                    case 33:
                        farEdgeDistance = source.top - best.top;
                        break;
                    case 66:
                        farEdgeDistance = best.right - source.right;
                        break;
                    case 130:
                        farEdgeDistance = best.bottom - source.bottom;
                        break;
                    default:
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }

                // The floor of 1 means a far-edge distance of zero still lets a candidate with
                // majorDistance 0 win. Example for 130: source.bottom 100 and candidate.top 120
                // give majorDistance 20. Best spanning 150 to 200 gives farEdgeDistance 100, and
                // 20 < 100, so the candidate wins.
                int threshold = Math.max(1, farEdgeDistance);
                if (majorDistance < threshold) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Tests overlap on the axis across the move: vertical spans for 17 and 66, horizontal spans
     * for 33 and 130. The comparisons are inclusive, so rectangles that only share an edge count.
     * Example: source top 0 bottom 10 and candidate top 10 bottom 20 give 20 >= 0 and 10 <= 10, so
     * the candidate is in the beam.
     */
    public static boolean isInBeam(int direction, Rect source, Rect candidate) {
        boolean inBeam;
        if (direction != 17 && direction != 66) {
            if (direction != 33 && direction != 130) {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }

            if (candidate.right >= source.left && candidate.left <= source.right) {
                inBeam = true;
            } else {
                inBeam = false;
            }
        } else if (candidate.bottom >= source.top && candidate.top <= source.bottom) {
            inBeam = true;
        } else {
            inBeam = false;
        }

        return inBeam;
    }

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void checkArgumentWithMessage(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Counts the work requests, in the continuation and every ancestor it reaches, whose
     * constraints carry content URI triggers. It adds the number of such work specs already stored
     * and throws IllegalArgumentException when the total exceeds the configured limit; a total
     * exactly at the limit passes.
     */
    public static final void checkContentUriTriggerLimit(WorkDatabase database, Configuration configuration, WorkContinuationImpl continuation) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(continuation, "continuation");

        ArrayList openQueue = CollectionsKt.arrayListOf(new WorkContinuationImpl[]{continuation});

        int enqueuedCount = 0;
        int requestedCount = 0;

        // Count the queued work requests that carry content URI triggers
        while (!openQueue.isEmpty()) {
            // removeLast makes openQueue a stack, so traversal is depth-first and each
            // continuation's parents are handled before earlier-pushed entries.
            WorkContinuationImpl currentContinuation = (WorkContinuationImpl) CollectionsKt.removeLast(openQueue);
            List current = currentContinuation.getWork();
            Intrinsics.checkNotNullExpressionValue(current, "current.work");

            int triggerCount;
            if (current.isEmpty()) {
                triggerCount = 0;
            } else {
                Iterator iterator = current.iterator();
                triggerCount = 0;

                while (iterator.hasNext()) {
                    // The pre-increment check throws ArithmeticException if the count wraps past
                    // Integer.MAX_VALUE.
                    if (!((WorkRequest) iterator.next()).getWorkSpec().constraints.getContentUriTriggers().isEmpty() && ++triggerCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            requestedCount += triggerCount;

            List parents = currentContinuation.getParents();
            if (parents != null) {
                openQueue.addAll(parents);
            }
        }

        // With nothing requested, the total cannot exceed the limit, so the database is not
        // queried.
        if (requestedCount == 0) {
            return;
        }

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // With no row, enqueuedCount stays 0. The finally block closes the cursor and releases
            // the Room query even when reading throws.
            if (cursor.moveToFirst()) {
                enqueuedCount = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            query.release();
        }

        int limit = configuration.getContentUriTriggerWorkersLimit();
        // Example: a limit of 8 with 6 already enqueued lets 2 new trigger workers through (total
        // 8) but rejects 3 (9 > 8).
        if (enqueuedCount + requestedCount > limit) {
            throw new IllegalArgumentException(new StringBuilder("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: ")
                    .append(limit).append(";\nalready enqueued count: ").append(enqueuedCount)
                    .append(";\ncurrent enqueue operation count: ").append(requestedCount).append(
                    ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.").toString());
        }
    }

    /**
     * Compares loopers by identity, so a call from any other looper thread, or from a thread with
     * no looper, throws. The message names both threads, for example Must be called on worker
     * thread, but got null current looper.
     */
    public static void checkCurrentLooper(Handler handler) {
        Looper current = Looper.myLooper();
        Looper handlerLooper = handler.getLooper();

        // if the current thread is not the handler's thread
        if (current != handlerLooper) {
            // name of the current thread, or a marker when it has no looper
            String currentThread;
            if (current != null) {
                currentThread = current.getThread().getName();
            }
            else {
                currentThread = "null current looper";
            }

            String wantThread = handlerLooper.getThread().getName();

            String errstr = "Must be called on " + wantThread + " thread, but got " + currentThread + ".";
            throw new IllegalStateException(errstr);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty; a string of spaces
     * passes.
     */
    public static void checkNotEmpty(String string) {
        if (!TextUtils.isEmpty(string)) {
            return;
        }
        throw new IllegalArgumentException("Given String is empty or null");
    }

    public static void checkNotEmptyMessage(String message, String string) {
        if (!TextUtils.isEmpty(string)) {
            return;
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Threads without a looper always pass; only a looper thread named GoogleApiHandler is
     * rejected.
     */
    public static void checkNotOnGoogleApiThread() {
        Looper current;
        if ((current = Looper.myLooper()) != null) {
            String name = current.getThread().getName();
            if (name == "GoogleApiHandler" || name != null && name.equals("GoogleApiHandler")) {
                throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
            }
        }
    }

    public static void checkNotNullWithMessage(Object object, String str) {
        if (object != null) {
            return;
        }
        throw new NullPointerException(str);
    }

    public static void checkNotNull(Object object) {
        if (object != null) {
            return;
        }
        throw new NullPointerException("null reference");
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Creates the channel only when none exists under the stored id, so repeated calls leave an
     * existing channel untouched. A new channel takes its name from the string resource,
     * importance value 2, and has its badge turned off.
     */
    public static final void createConnectionStatusChannel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Create channel if there is none
        NotificationManagerCompat notifications = NotificationManagerCompat.from(context);
        String channelId = getConnectionStatusChannelId(context);
        if (notifications.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(
                    getConnectionStatusChannelId(context),
                    context.getString(BigStringResources.big_connection_status_channel_name),
                    2);
            channel.setShowBadge(false);
            notifications.createNotificationChannel(channel);
        }
    }

    /**
     * Rebuilds a SafeParcelable from the raw bytes of a Parcel using the given creator. params
     * must be non-null because its length is read, and a creator result that is not a
     * SafeParcelable makes the cast throw ClassCastException.
     */
    public static SafeParcelable createParcelable(byte[] params, Parcelable.Creator creator) {
        checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(params, 0, params.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // creator reads.
        parcel.setDataPosition(0);
        SafeParcelable createParcelable = (SafeParcelable) creator.createFromParcel(parcel);
        parcel.recycle();
        return createParcelable;
    }

    /**
     * Reads the id from the preferences file named after the package plus _preferences, or returns
     * a fixed default id when the key is absent. Both lookups in createConnectionStatusChannel
     * therefore see the same id.
     */
    public static final String getConnectionStatusChannelId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
        String channelId = preferences.getString("connection_status_channel_id",
                "com.garrobex.big.client.connection_status_channel_id");
        Intrinsics.checkNotNull(channelId);
        return channelId;
    }

    /**
     * For 17, dest's right edge must be left of source's right edge, or at or left of source's
     * left edge, and dest's left edge must be left of source's left edge; the other codes mirror
     * this on their own sides. Example for 17: source 100..200 and dest 50..150 give 200 > 150 and
     * 100 > 50, so the result is true even though they overlap.
     */
    public static boolean isInDirection(int growDirection, Rect source, Rect dest) {
        // Whether dest lies in the given direction from source
        switch(growDirection) {
            case 17:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case 33:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case 66:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case 130:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Tags the text with the line number of t's topmost stack frame; a Throwable with an empty
     * stack trace makes the array access throw.
     */
    public static void logThrowableLocation(String prefix, String str, int dbgLevel, Throwable t) {
        StackTraceElement stackTraceElement = t.getStackTrace()[0];
        GTLog.DBGPRINTF(dbgLevel, DebugLog.startBuilder("[M]", prefix, "(").append(stackTraceElement.getLineNumber()).append("):").append(str).append(".\n").toString());
    }

    /**
     * Writes three header lines, each carrying the top frame's line number, then one line per
     * stack frame numbered from 0, all at debug level 12.
     */
    public static void logStackTrace(String prefix, String topError, Throwable th) {
        logThrowableLocation(prefix, topError, 12, th);
        logThrowableLocation(prefix, "Exception occurred " + th.toString(), 12, th);
        logThrowableLocation(prefix, "stack: trace:", 12, th);

        StackTraceElement[] stackTrace = th.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            GTLog.DBGPRINTF(12, i + ": " + stackTrace[i].toString() + "\n");
        }
    }

    /**
     * Gap along the direction between source's edge facing the move and dest's opposite edge,
     * clamped at 0 so overlapping rectangles count as touching. Example for 17: source.left 100
     * and dest.right 80 give 20, while dest.right 120 gives -20, clamped to 0.
     */
    public static int majorAxisDistance(int direction, Rect source, Rect dest) {
        int near;
        int far;
        switch(direction) {
            case 17:
                near = source.left;
                far = dest.right;
                break;
            case 33:
                near = source.top;
                far = dest.bottom;
                break;
            case 66:
                near = dest.left;
                far = source.right;
                break;
            case 130:
                near = dest.top;
                far = source.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        return Math.max(0, near - far);
    }

    /**
     * Alternates characters, starting with aString, which must be as long as bString or one
     * longer; otherwise it throws IllegalArgumentException. Example: ace and bd give abcde, while
     * ab and abc throw.
     */
    public static String interleave(String aString, String bString) {
        if (aString.length() - bString.length() >= 0 && aString.length() - bString.length() <= 1) {
            StringBuilder sb = new StringBuilder(aString.length() + bString.length());
            for (int i = 0; i < aString.length(); i++) {
                sb.append(aString.charAt(i));
                if (bString.length() > i) {
                    sb.append(bString.charAt(i));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    /**
     * Distance between the rectangles' centers on the axis across the move: vertical centers for
     * 17 and 66, horizontal for 33 and 130. Halves use integer division, so source top 0 height 10
     * (center 5) and dest top 20 height 5 (center 22) give 17.
     */
    public static int minorAxisDistance(int direction, Rect source, Rect dest) {
        switch(direction) {
            case 17:
            case 66:
                return Math.abs(source.top + source.height() / 2 - (dest.top + dest.height() / 2));
            case 33:
            case 130:
                return Math.abs(source.left + source.width() / 2 - (dest.left + dest.width() / 2));
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Opens url with a VIEW intent. If any handler belongs to one fixed package, it shows a
     * chooser that excludes that package's activities; otherwise it starts the plain intent
     * directly.
     */
    public static final void openLinkExcludingProtect(Activity context, String url) {
        // Opens the URL, leaving the matched package's activities out of the chooser
        final Uri parseUri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(parseUri, "parse(...)");
        final Intent intent = new Intent("android.intent.action.VIEW", parseUri);
        Intent chooserIntent = Intent.createChooser(intent, (CharSequence)null);
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");

        // If SDK version less than Android 13
        Iterable iterable;
        // The ResolveInfoFlags overload exists from Android 13; both branches query with no flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            iterable = packageManager.queryIntentActivities(intent, 0);
            Intrinsics.checkNotNull(iterable);
        } else {
            // Otherwise, if the SDK version is Android 13 or above
            iterable = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L));
            Intrinsics.checkNotNull(iterable);
        }

        // Collect the resolved activities that belong to the excluded package
        List<ResolveInfo> matchedActivities = new ArrayList<>();
        for (Object t : iterable) {
            final Object finalT = t;

            ResolveInfo resolveInfo = (ResolveInfo)finalT;
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = null;
            if (activityInfo != null) {
                packageName = activityInfo.packageName;
            }
            // A missing activityInfo leaves packageName null, which areEqual treats as a
            // non-match.
            if (Intrinsics.areEqual(packageName, "com.garrobex.protect")) {
                matchedActivities.add(resolveInfo);
            }
        }

        List<ComponentName> components = new ArrayList<ComponentName>(CollectionsKt.collectionSizeOrDefault(matchedActivities, 10));
        for (ResolveInfo resolveInfo : matchedActivities) {
            ActivityInfo card = resolveInfo.activityInfo;
            components.add(new ComponentName(card.packageName, card.name));
        }

        // Link system exclusion and start activity
        if (!components.isEmpty()) {
            // EXCLUDE_COMPONENTS expects a Parcelable array, so the ComponentName list is
            // converted first.
            chooserIntent.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", components.toArray(new Parcelable[0]));
            context.startActivity(chooserIntent);
        } else {
            // Without matches no exclusion is needed; the plain intent throws
            // ActivityNotFoundException if no app handles the URI.
            context.startActivity(intent);
        }

    }

    /**
     * Swallows any Exception from close, including the NullPointerException from a null closeable,
     * so it can be used in cleanup paths without a try block.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
