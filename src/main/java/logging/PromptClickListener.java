/*
 * Click listener for a YubiKeyPromptActivity whose behavior depends on the action code. Code 0
 * briefly synchronizes on the activity's lock object a, then sets result code 0 and finishes the
 * activity. Any other code opens the system NFC settings screen.
 */
package logging;

import android.content.Intent;
import android.view.View;

import com.yubico.ixdador.android.ui.YubiKeyPromptActivity;

public final class PromptClickListener implements View.OnClickListener {
    public final int action;
    public final YubiKeyPromptActivity activity;

    public PromptClickListener(YubiKeyPromptActivity yubiKeyPromptActivity, int action) {
        this.action = action;
        this.activity = yubiKeyPromptActivity;
    }

    @Override
    public final void onClick(View view) {
        YubiKeyPromptActivity yubiKeyPromptActivity;
        switch (this.action) {
            case 0:
                yubiKeyPromptActivity = this.activity;
                // Wait until no one else holds the activity's lock
                synchronized (yubiKeyPromptActivity.a) {
                }
                // The result is set before finish so that it is delivered when the activity
                // closes.
                yubiKeyPromptActivity.setResult(0);
                yubiKeyPromptActivity.finish();
                return;
            default:
                Object ignored = YubiKeyPromptActivity.v;
                yubiKeyPromptActivity = this.activity;
                yubiKeyPromptActivity.getClass();
                yubiKeyPromptActivity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                return;
        }
    }
}
