/*
 * Wraps the two window-switch calls of WindowControl behind a logging and locking pattern. Each
 * method logs its call site, then runs the switch while holding
 * NativeExecutionHandler.nativeLockApi, so it cannot run at the same time as other code
 * synchronized on that lock.
 */
package device.control;

import app.dispatch.DebugLog;

import com.solmetro.gd.ndkproxy.NativeExecutionHandler;
import com.solmetro.gd.ndkproxy.util.WindowControl;

import logging.Utils2;

public final class WindowSwitcher extends WindowControl{

    public static boolean switchWindowTwo() {
        String owner = "DCDI";
        String subsystem = "";
        int level = 16;

        DebugLog.log(owner, subsystem, level);

        boolean result = false;
        try {
            synchronized (NativeExecutionHandler.nativeLockApi) {
                Utils2.logThrowableLocation(owner, subsystem, level, new Throwable());
                result =  WindowControl.switchWindow2();
            }
        } catch (Exception exception) {
            // Any Exception from inside the block, including from the switch call, is logged here,
            // and the method returns false instead of propagating it.
            Utils2.logStackTrace(owner, subsystem, exception);
        }
        return result;
    }

    /**
     * Same pattern as switchWindowTwo; only the WindowControl entry point differs.
     */
    public static boolean switchWindowOne() {

        String owner = "DCDI";
        String subsystem = "";
        int level = 16;

        DebugLog.log(owner, subsystem, level);

        boolean result = false;
        try {
            synchronized (NativeExecutionHandler.nativeLockApi) {
                Utils2.logThrowableLocation(owner, subsystem, level, new Throwable());
                result =  WindowControl.switchWindow1();
            }
        } catch (Exception exception) {
            Utils2.logStackTrace(owner, subsystem, exception);
        }
        return result;
    }
}
