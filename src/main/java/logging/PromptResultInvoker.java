/*
 * Result listener for a YubiKeyPromptActivity, choosing its handling by the kind code. Kind 0
 * receives an AttachedDevice, increments the activity's k counter and arranges a
 * PromptStateUpdater of kind 0 to decrement it when the device closes. It then posts a kind-1
 * updater to the UI thread to show the wait text. The other kind receives a TappedDevice, and both
 * kinds read the intent extras.
 */
package logging;

import attached.AttachedDevice;

import callback.ResultListener;

import com.yubico.ixdador.android.ui.YubiKeyPromptActivity;

import tapped.TappedDevice;

public final class PromptResultInvoker implements ResultListener {
    public final int kind;
    public final YubiKeyPromptActivity activity;

    public PromptResultInvoker(YubiKeyPromptActivity yubiKeyPromptActivity, int kind) {
        this.kind = kind;
        this.activity = yubiKeyPromptActivity;
    }

    @Override
    public final void invoke(Object obj) {
        YubiKeyPromptActivity yubiKeyPromptActivity;
        switch (this.kind) {
            case 0:
                AttachedDevice device = (AttachedDevice) obj;
                yubiKeyPromptActivity = this.activity;
                yubiKeyPromptActivity.k = yubiKeyPromptActivity.k + 1;
                Runnable promptStateUpdater = new PromptStateUpdater(yubiKeyPromptActivity, 0);
                // If the device's executor has already terminated, onClosed would never fire, so
                // the decrement runs at once; this keeps k matched with the increment above.
                if (device.executor.isTerminated()) {
                    promptStateUpdater.run();
                } else {
                    device.onClosed = promptStateUpdater;
                }
                yubiKeyPromptActivity.runOnUiThread(new PromptStateUpdater(yubiKeyPromptActivity, 1));
                yubiKeyPromptActivity.getIntent().getExtras();
                throw null;
            default:
                TappedDevice tappedDevice = (TappedDevice) obj;
                Object ignored = YubiKeyPromptActivity.v;
                yubiKeyPromptActivity = this.activity;
                yubiKeyPromptActivity.getIntent().getExtras();
                throw null;
        }
    }
}
