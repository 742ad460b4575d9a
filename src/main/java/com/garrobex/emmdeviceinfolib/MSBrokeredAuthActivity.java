package com.garrobex.emmdeviceinfolib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.GetConfigRequestState;
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager.Companion.MSALAuthState;
import com.garrobex.emmdeviceinfolib.utils.EMMLog;
import com.garrobex.emmdeviceinfolib.utils.StorageUtils;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Activity that handles the MS brokered authentication flow. */
public final class MSBrokeredAuthActivity extends AppCompatActivity {
    final String INTUNE_ACTIVATION_TAG = "INTUNE_ACTIVATION";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The count goes up before the check, so every instance is balanced by the decrement in
        // onDestroy. That includes a duplicate that finishes at once. Only the first concurrent
        // instance runs the flow; later ones close immediately.
        EMMDeviceInfoManager.Companion.setMMSBrokeredActivityRunningCount$security(EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$security() + 1);
        if (EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$security() > 1){
            EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity already running.");
            finish();
            return;
        }

        // Reset failed config request and MSAL auth states to empty.
        EMMDeviceInfoManager.Companion.getMGetConfigRequestMutableStateFlow$security().compareAndSet(GetConfigRequestState.Error.INSTANCE, GetConfigRequestState.Empty.INSTANCE);
        // compareAndSet resets a state only while it is still Error. Any other state is left as it
        // is.
        EMMDeviceInfoManager.Companion.getMMsalAuthMutableStateFlow$security().compareAndSet(MSALAuthState.Error.INSTANCE, MSALAuthState.Empty.INSTANCE);

        EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MS Brokered Activity started.");
        setContentView(R.layout.ms_brokered_auth_activity_screen);

        // Launch both coroutines in the activity's lifecycle scope.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        GetConfigStateObserver sendConfigTask = new GetConfigStateObserver(this);
        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> sendConfigTask.observe(scope, continuation));

        LifecycleCoroutineScope lifecycleScope1 = LifecycleOwnerKt.getLifecycleScope(this);
        MSALAuthStateObserver authStateObserver = new MSALAuthStateObserver(this);
        BuildersKt.launch(lifecycleScope1, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> authStateObserver.observe(scope, continuation));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This matches the increment in onCreate for every instance, including duplicates that
        // finished during onCreate.
        EMMDeviceInfoManager.Companion.setMMSBrokeredActivityRunningCount$security(EMMDeviceInfoManager.Companion.getMMSBrokeredActivityRunningCount$security() - 1);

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

        if (EMMDeviceInfoManager.Companion.getMIsIntuneMAMEnabled$security()) {
            //Check Intune Device Id in the Preferences.
            String intuneDeviceId = StorageUtils.Companion.getMSALDeviceIdFromPref(this);
            // A stored id skips the MSAL call and returns RESULT_OK at once.
            if (intuneDeviceId != null) {
                EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] Device ID already exists.");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] Make MSAL Call from MS Brokered Activity.");
                // The activity is not finished here. noOp does nothing when the call completes.
                EMMDeviceInfoManager.Companion.makeMSALCallFromBrokeredActivity$security(this, MSBrokeredAuthActivity::noOp);
            }
        } else {
            EMMLog.i(this, "[EMM] [" + INTUNE_ACTIVATION_TAG + "] MAM is not enabled.");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Reached on completion of the MSAL call from this activity, and has no effect.
     */
    public static void noOp() {
        onMSALCallComplete();
    }

    // Completion of the MSAL call needs no further action here.
    private static void onMSALCallComplete() {}
}
