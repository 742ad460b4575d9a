package tasks;

import com.google.android.gms.safetynet.SafetyNet;

import java.util.concurrent.Callable;

import probe.ProbeHelper;
import safetynet.VerifyAppsChecker;
import safetynet.VerifyAppsState;

/**
 * Asks SafetyNet whether Verify Apps is on and waits, on the checker's lock, until its listener
 * has set the state.
 */
public final class VerifyAppsTask implements Callable<VerifyAppsState> {
    public final ProbeHelper helper;
    public final VerifyAppsChecker checker;

    public VerifyAppsTask(ProbeHelper helper, VerifyAppsChecker checker) {
        this.helper = helper;
        this.checker = checker;
    }

    @Override
    public VerifyAppsState call() throws InterruptedException {
        synchronized (checker.lock) {
            SafetyNet.getClient(checker.context).isVerifyAppsEnabled()
                    .addOnCompleteListener(Runnable::run, checker.listener);
            while (checker.status == VerifyAppsState.INITIAL_STATE) {
                checker.lock.wait();
            }
            return checker.status;
        }
    }
}
