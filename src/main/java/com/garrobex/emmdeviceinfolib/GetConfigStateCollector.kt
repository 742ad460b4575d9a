/*
 * Handles each get-config request state sent to an MSBrokeredAuthActivity's observer. Empty starts
 * a request through EMMDeviceInfoManager, Error cancels and closes the activity, and Success hands
 * control to the activity's MS auth handling. Any other state is ignored.
 */
package com.garrobex.emmdeviceinfolib

import android.app.Activity.RESULT_CANCELED
import com.garrobex.emmdeviceinfolib.utils.EMMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class GetConfigStateCollector(private val scope: CoroutineScope, private val activity: MSBrokeredAuthActivity) :
    FlowCollector<EMMDeviceInfoManager.Companion.GetConfigRequestState> {
    override suspend fun emit(value: EMMDeviceInfoManager.Companion.GetConfigRequestState) {
        if (value is EMMDeviceInfoManager.Companion.GetConfigRequestState.Empty) {
            EMMLog.i(scope, "[EMM] [${activity.INTUNE_ACTIVATION_TAG}] Get Config Request state is empty.")
            // Empty means no request has run yet, so one is started; its outcome comes back later
            // as another emitted state.
            EMMDeviceInfoManager.makeGetConfigRequestFromMSBrokeredActivity()
        } else if (value is EMMDeviceInfoManager.Companion.GetConfigRequestState.Error) {
            EMMLog.i(scope, "[EMM] [${activity.INTUNE_ACTIVATION_TAG}] Get Config Request state is error.")
            // The result is set before finish so the caller receives RESULT_CANCELED.
            activity.setResult(RESULT_CANCELED)
            activity.finish()
        } else if (value is EMMDeviceInfoManager.Companion.GetConfigRequestState.Success) {
            EMMLog.i(scope, "[EMM] [${activity.INTUNE_ACTIVATION_TAG}] Get Config Request state is success.")
            activity.handleMSAuthRequest()
        }
    }
}
