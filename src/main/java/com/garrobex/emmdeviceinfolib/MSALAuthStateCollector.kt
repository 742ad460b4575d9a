/*
 * Closes an MSBrokeredAuthActivity once the manager's MSAL auth flow reaches a final state. Error
 * finishes it with RESULT_CANCELED and Success with RESULT_OK; any other state leaves it open.
 */
package com.garrobex.emmdeviceinfolib

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import com.garrobex.emmdeviceinfolib.utils.EMMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MSALAuthStateCollector(private val scope: CoroutineScope, private val activity: MSBrokeredAuthActivity) : FlowCollector<EMMDeviceInfoManager.Companion.MSALAuthState> {
    override suspend fun emit(value: EMMDeviceInfoManager.Companion.MSALAuthState) {
        if(value is EMMDeviceInfoManager.Companion.MSALAuthState.Error) {
            EMMLog.i(scope, "[EMM] [${activity.INTUNE_ACTIVATION_TAG}] MSAL Auth state is error.")
            // The result has to be set before finish, or the caller would not receive it.
            activity.setResult(RESULT_CANCELED)
            activity.finish()
        } else if(value is EMMDeviceInfoManager.Companion.MSALAuthState.Success) {
            EMMLog.i(scope, "[EMM] [${activity.INTUNE_ACTIVATION_TAG}] MSAL Auth state is success.")
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }
}
