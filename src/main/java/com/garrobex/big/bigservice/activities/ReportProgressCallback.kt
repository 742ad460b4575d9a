/*
 * Reports the end of a problem-report send back to the activity's screen. invoke moves to the UI
 * thread, and updateReportState swaps the progress view for a success or failure view.
 */
package com.garrobex.big.bigservice.activities

import android.view.View
import com.garrobex.big.bigservice.ServiceState

class ReportProgressCallback(private val activity: ReportAProblemActivity): (Boolean) -> Unit {
    override operator fun invoke(resultSuccess: Boolean) {
        activity.runOnUiThread { updateReportState(activity, resultSuccess) }
    }

    companion object {
        @JvmStatic
        fun updateReportState(activity: ReportAProblemActivity, resultSuccess: Boolean) {
            // A finishing activity is left untouched, including its sendJob.
            if (activity.isFinishing()) {
                return
            }
            activity.binding!!.problemReportProgress.setVisibility(View.GONE)
            if (!resultSuccess) {
                activity.binding!!.problemReportFailed.setVisibility(View.VISIBLE)
                activity.binding!!.problemReportFailedRetry.setOnClickListener { view ->
                    onRetryClicked(activity, view)
                }
                // The work-mode hint appears only when the status value is not true and the tunnel
                // state is anything but STOPPED.
                if (activity.serviceManager.getStatus().value != true && activity.serviceManager.tunnelController.stateFlow.value !=
                    ServiceState.STOPPED) {
                    activity.binding!!.problemReportDisableWorkMode.setVisibility(View.VISIBLE)
                }
            } else {
                activity.binding!!.problemReportCompleted.setVisibility(View.VISIBLE)
            }
            // Cleared after either outcome, but not on the early return for a finishing activity.
            activity.sendJob = null
        }

        @JvmStatic
        fun onRetryClicked(activity: ReportAProblemActivity, view: View) {
            activity.sendProblemReport()
        }
    }
}
