/*
 * Completion callback for a SafetyNet Verify Apps request that maps the task outcome onto the
 * holder's VerifyAppsState. Success yields ENABLED or DISABLED from the user response, and any
 * failed task yields UNSUPPORTED_DEVICE.
 */
package safetynet;

import com.solmetro.gd.ndkproxy.GDLog;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class VerifyAppsListener implements OnCompleteListener {

    public final VerifyAppsChecker holder;

    public VerifyAppsListener(VerifyAppsChecker h) {
        holder = h;

    }

    @Override
    public final void onComplete(Task responseTask) {

        synchronized (holder.lock) {
            if (responseTask.isSuccessful()) {
                GDLog.DBGPRINTF(14, "SafetyNet", "The Verify Apps request task is successful\n");

                SafetyNetApi.VerifyAppsUserResponse result = (SafetyNetApi.VerifyAppsUserResponse) responseTask.getResult();

                //If Verify Apps is enabled:
                if (result.isVerifyAppsEnabled()) {
                    holder.status = VerifyAppsState.ENABLED;
                } else {
                    holder.status = VerifyAppsState.DISABLED;
                }
            } else {
                //You will reach this point if the request is unsuccessful
                GDLog.DBGPRINTF(14, "SafetyNet", "The Verify Apps request task was not successful\n");
                holder.status = VerifyAppsState.UNSUPPORTED_DEVICE;
            }
            GDLog.DBGPRINTF(14, "SafetyNet", "Exiting onCompleteListener\n");
            // Status is written before this notify, inside holder.lock, so one thread waiting on
            // that lock wakes and reads the final value.
            holder.lock.notify();
        }
    }


}
