package com.garrobex.emmdeviceinfolib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.v_2;

import com.garrobex.emmdeviceinfolib.utils.EMMLog;
import com.garrobex.emmdeviceinfolib.utils.StorageUtils;

import coroutines.CoroutineBuildersKt;

/** Activity that handles the MS brokered authentication flow. */
public final class MSBrokeredAuthActivity extends AppCompatActivity {
    final String INTUNE_ACTIVATION_TAG = "INTUNE_ACTIVATION";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The count goes up before the check, so every instance is balanced by the decrement in
        // onDestroy. That includes a duplicate that finishes at once. Only the first concurrent
        // instance runs the flow; later ones close immediately.
        EMMDeviceInfoManager.Companion.setMMSBrokeredActivityRunningCount$EMMDeviceInfoLib_release(EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$EMMDeviceInfoLib_release() + 1);
        if (EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$EMMDeviceInfoLib_release() > 1){
            EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity already running.");
            finish();
            return;
        }

        // Reset failed config request and MSAL auth states to empty.
        EMMDeviceInfoManager.Companion.getMGetConfigRequestMutableStateFlow$EMMDeviceInfoLib_release().compareAndSet(EMMDeviceInfoManager.Companion.GetConfigRequestState.Error.INSTANCE, EMMDeviceInfoManager.Companion.GetConfigRequestState.Empty.INSTANCE);
        // compareAndSet resets a state only while it is still Error. Any other state is left as it
        // is.
        EMMDeviceInfoManager.Companion.getMMsalAuthMutableStateFlow$EMMDeviceInfoLib_release().compareAndSet(EMMDeviceInfoManager.Companion.MSALAuthState.Error.INSTANCE, EMMDeviceInfoManager.Companion.MSALAuthState.Empty.INSTANCE);

        EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity started.");
        setContentView(R.layout.ms_brokered_auth_activity_screen);

        // Launch both coroutines in the activity's lifecycle scope.
        LifecycleCoroutineScope lifecycleScope = CoroutineBuildersKt.getLifecycleScope(this);
        SendEMMConfigContinuation sendConfigTask = new SendEMMConfigContinuation(this, null);
        CoroutineBuildersKt.launch(lifecycleScope, null, 0, new v_2(lifecycleScope, sendConfigTask, null), 3);

        LifecycleCoroutineScope lifecycleScope1 = CoroutineBuildersKt.getLifecycleScope(this);
        MSALAuthStateObserver authStateObserver = new MSALAuthStateObserver(this, null);
        CoroutineBuildersKt.launch(lifecycleScope1, null, 0, new v_2(lifecycleScope1, authStateObserver, null), 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This matches the increment in onCreate for every instance, including duplicates that
        // finished during onCreate.
        EMMDeviceInfoManager.Companion.setMMSBrokeredActivityRunningCount$EMMDeviceInfoLib_release(EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$EMMDeviceInfoLib_release() - 1);

        EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity destroyed.");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity received a new intent.");
    }

    /**
     * Finishes with RESULT_OK when a MSAL device id is already stored, otherwise makes the MSAL call
     * while Intune MAM is enabled. Finishes with RESULT_CANCELED when MAM is not enabled.
     */
    final void handleMSAuthRequest() {
        EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] Handle MS Auth request.");

        if (EMMDeviceInfoManager.Companion.getMIsIntuneMAMEnabled$EMMDeviceInfoLib_release()) {
            //Check Intune Device Id in the Preferences.
            String intuneDeviceId = StorageUtils.Companion.getMSALDeviceIdFromPref(this);
            // A stored id skips the MSAL call and returns RESULT_OK at once.
            if (intuneDeviceId != null) {
                EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] Device ID already exists.");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] Make MSAL Call from MS Brokered Activity.");
                // The activity is not finished here. DispatchCallback type 1 does nothing when the
                // call completes.
                EMMDeviceInfoManager.Companion.makeMSALCallFromBrokeredActivity$EMMDeviceInfoLib_release(this, new DispatchCallback(1));
            }
        } else {
            EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MAM is not enabled.");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Reached from DispatchCallback type 1 on completion, and has no effect.
     */
    public static void noOp() {
        onMSALCallComplete();
    }

    // Completion of the MSAL call needs no further action here.
    private static void onMSALCallComplete() {}
}
