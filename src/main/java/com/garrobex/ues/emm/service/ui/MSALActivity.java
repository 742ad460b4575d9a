package com.garrobex.ues.emm.service.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.s_2;
import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.big.bigservice.fragments.ActivityResultHandler;
import com.garrobex.emmdeviceinfolib.utils.EMMLog;
import com.garrobex.ues.emm.service.ActivityLayoutIds;

import compat.wrapper.d_2;

import r9.Intrinsics;

/**
 * Forwards the Intent passed in its extras to MSBrokeredAuthActivity and waits for its result.
 */
public final class MSALActivity extends AppCompatActivity {
    public static final int requestCode = 0;
    public final ActivityResultLauncher resultLauncher;

    public MSALActivity() {
        // Registered in the constructor because AndroidX requires registration before the activity
        // reaches STARTED.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new d_2(),
                new ActivityResultHandler(this, 4));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.resultLauncher = registerForActivityResult;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent;
        super.onCreate(bundle);
        setContentView(ActivityLayoutIds.activity_msalactivity);
        // From API 33 the extra is read through a different call than the older
        // getParcelableExtra.
        if (Build.VERSION.SDK_INT >= 33) {
            intent = (Intent) s_2.x(getIntent());
        }
        else {
            intent = (Intent) getIntent().getParcelableExtra("android.intent.extra.INTENT");
        }
        // Retargets the forwarded Intent to the broker activity inside this application's package.
        if (intent != null) {
            intent.setComponent(new ComponentName(getApplication().getApplicationContext(),
                    "com.garrobex.emmdeviceinfolib.MSBrokeredAuthActivity"));
        }
        EMMLog.d(MSALActivity.class, "Launch MSAL Activity");
        this.resultLauncher.launch(intent);
    }
}
