/*
 * Forwards an Intent carried in the EXTRA_INTENT extra of its own launch Intent to a named
 * activity class and starts it for a result, through a launcher registered at construction. When
 * the result arrives it shows a success or failure toast, hands the same result code back to its
 * own caller and finishes. The launch happens only on a fresh creation, so a recreated instance
 * just waits for the pending result.
 */
package com.garrobex.ues.emm.service.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.emmdeviceinfolib.utils.EMMLog;
import com.garrobex.ues.emm.service.ActivityLayoutIds;
import com.garrobex.ues.emm.service.StringResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class MSALActivity extends AppCompatActivity {
    public static final int requestCode = 0;
    public final ActivityResultLauncher resultLauncher;

    public MSALActivity() {
        // Registration is done in the constructor because AndroidX requires launchers to be
        // registered before the activity reaches STARTED; registering later throws.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onMSALResult(result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.resultLauncher = registerForActivityResult;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent;
        super.onCreate(bundle);
        setContentView(ActivityLayoutIds.activity_msalactivity);
        // API 33 added the class-typed getParcelableExtra; older releases only offer the untyped
        // overload, hence the cast below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = getIntent().getParcelableExtra("android.intent.extra.INTENT", Intent.class);
        }
        else {
            intent = (Intent) getIntent().getParcelableExtra("android.intent.extra.INTENT");
        }
        if (intent != null) {
            // The component is replaced with a class in this app's own package, so the Intent
            // resolves explicitly to that activity whatever component it carried.
            intent.setComponent(new ComponentName(getApplication().getApplicationContext(),
                    "com.garrobex.emmdeviceinfolib.MSBrokeredAuthActivity"));
        }
        // A non-null bundle means the activity is being recreated, for example after rotation;
        // skipping the launch keeps the child activity from starting twice, and its result still
        // arrives through the registered launcher.
        if (bundle == null) {
            EMMLog.d(MSALActivity.class, "Launch MSAL Activity");
            this.resultLauncher.launch(intent);
        }
    }

    /**
     * Shows whether conditional access succeeded and passes the result code back unchanged.
     */
    private void onMSALResult(ActivityResult result) {
        EMMLog.d(MSALActivity.class, "MSAL result " + result.getResultCode());
        int resultCode = result.getResultCode();
        // RESULT_OK is -1; any other code, including RESULT_CANCELED (0) when the child is
        // dismissed, selects the failure text.
        String message = getString(resultCode == RESULT_OK
                ? StringResourceIds.conditional_access_success
                : StringResourceIds.conditional_access_failure);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // setResult runs before finish so the caller receives exactly the child's code.
        setResult(resultCode);
        EMMLog.d(MSALActivity.class, "Closing MSAL Activity");
        finish();
    }
}
