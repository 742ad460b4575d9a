/*
 * Runnable that applies one of several UI updates to a YubiKeyPromptActivity, chosen by the kind
 * code. Kind 0 decrements the activity's k counter, which PromptResultInvoker increments once per
 * attached device. When k reaches zero it posts a kind-5 task to the UI thread, which falls into
 * the default branch. Kinds 1 and 3 set the status text r to the wait and remove strings, and kind
 * 4 finishes the activity only when its n flag is set. The default shows the plug-in prompt, which
 * also mentions tapping when e is set.
 */
package logging;

import com.yubico.ixdador.android.ui.YubiKeyPromptActivity;

import app.ixdador.IxdadorStrings;

public final class PromptStateUpdater implements Runnable {
    public final int kind;
    public final YubiKeyPromptActivity activity;

    public PromptStateUpdater(YubiKeyPromptActivity yubiKeyPromptActivity, int kind) {
        this.kind = kind;
        this.activity = yubiKeyPromptActivity;
    }

    @Override
    public final void run() {
        YubiKeyPromptActivity yubiKeyPromptActivity;
        switch (this.kind) {
            case 0:
                yubiKeyPromptActivity = this.activity;
                yubiKeyPromptActivity.k = yubiKeyPromptActivity.k - 1;
                if (yubiKeyPromptActivity.k == 0) {
                    yubiKeyPromptActivity.runOnUiThread(new PromptStateUpdater(yubiKeyPromptActivity, 5));
                    return;
                }
                return;
            case 1:
                this.activity.r.setText(IxdadorStrings.ixdador_prompt_wait);
                return;
            case 3:
                this.activity.r.setText(IxdadorStrings.ixdador_prompt_remove);
                return;
            case 4:
                yubiKeyPromptActivity = this.activity;
                if (yubiKeyPromptActivity.n) {
                    yubiKeyPromptActivity.finish();
                    return;
                }
                return;
            default:
                yubiKeyPromptActivity = this.activity;
                yubiKeyPromptActivity.r.setText(yubiKeyPromptActivity.e ? IxdadorStrings.ixdador_prompt_plug_in_or_tap : IxdadorStrings.ixdador_prompt_plug_in);
                return;
        }
    }
}
