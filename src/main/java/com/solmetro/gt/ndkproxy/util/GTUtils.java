/*
 * Static helpers that reach the application context through the EmojiInitializer singleton. They
 * cover receiver registration that passes flags only on API 33 and later, a foreground check
 * against the running processes, an emulator check on the hardware name, and process-wide
 * foreground/background flags and a test-data map. The flags and the map are plain static fields
 * that hold whatever the last setter call stored.
 */
package com.solmetro.gt.ndkproxy.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.emoji.EmojiInitializer;

import com.solmetro.gd.ndkproxy.GDLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GTUtils {

    private static final int ANDROID13_API_VERSION = 33;
    /**
     * Has the same value as the platform's Context.RECEIVER_NOT_EXPORTED, for callers to pass as
     * the flags argument.
     */
    public static final int RECEIVER_NOT_EXPORTED = 4;
    private static HashMap<String, String> testMap = new HashMap<>();

    private static boolean inFG = false;

    private static boolean inBG = false;

    public static Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Passes a null context, so only the no-context log line differs.
        return registerReceiver(null, broadcastReceiver, intentFilter, i);
    }

    @SuppressLint({"WrongConstant"})
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Both branches only choose the log message. The registration below always goes through
        // the context held by EmojiInitializer.
        if (context == null) {
            EmojiInitializer.getInstance();
            GDLog.DBGPRINTF(16, "GTUtils: registerReceiver() no context provided, using Application context");
        } else {
            GDLog.DBGPRINTF(16, "GTUtils: registerReceiver() using provided context");
        }
        // Below API 33 the flags in i are dropped and the two-argument registerReceiver is used.
        if (Build.VERSION.SDK_INT >= ANDROID13_API_VERSION) {
            return EmojiInitializer.getInstance().context.registerReceiver(broadcastReceiver, intentFilter, i);
        }
        return EmojiInitializer.getInstance().context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public static String getTestDataFor(String key) {
        String value = testMap.get(key);
        // A missing key yields an empty string instead of null, so callers can compare the result
        // directly.
        return value == null ? "" : value;
    }

    public static boolean hasTestContext() {
        // The package name comparison ignores case.
        return EmojiInitializer.getInstance().context.getPackageName().equalsIgnoreCase(getTestDataFor("testAppPackageName"));
    }

    public static boolean isInBG() {
        return inBG;
    }

    public static boolean isInFG() {
        return inFG;
    }

    public static boolean isMyProcessInUIForeground() {
        boolean inForeground = false;
        // "activity" is Context.ACTIVITY_SERVICE. getRunningAppProcesses can return null, which
        // leaves the result false.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) EmojiInitializer.getInstance().context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Only a process named exactly like the package counts, so a secondary process
                // named "pkg:remote" never matches. The loop stops at the first match.
                ActivityManager.RunningAppProcessInfo next = it.next();
                // 100 is IMPORTANCE_FOREGROUND
                if (next.importance == 100 && next.processName.equals(EmojiInitializer.getInstance().context.getPackageName())) {
                    inForeground = true;
                    break;
                }
            }
        }
        return inForeground;
    }

    public static boolean isSimulator() {
        String hardware = Build.HARDWARE;
        // goldfish and ranchu are the hardware names reported by the Android emulator.
        return "goldfish".equals(hardware) || "ranchu".equals(hardware);
    }

    public static void setBGFlag(boolean inBG) {
        GTUtils.inBG = inBG;
    }

    public static void setFGFlag(boolean inFG) {
        GTUtils.inFG = inFG;
    }

    public static void setTestData(HashMap<String, String> testMap) {
        // Keeps a reference to the caller's map rather than a copy, so later changes to it show up
        // in getTestDataFor. Passing null makes later lookups throw NullPointerException.
        GTUtils.testMap = testMap;
    }

    public static void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt status. Setting it again
            // lets callers still see the interruption after this early return.
            Thread.currentThread().interrupt();
        }
    }
}
