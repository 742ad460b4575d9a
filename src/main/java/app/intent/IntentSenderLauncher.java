/*
 * Declares one callback that starts an IntentSender for a result, taking the same arguments as
 * Android's Activity method of that name.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderLauncher {
    void startIntentSenderForResult(
            IntentSender intent,
            int requestCode,
            Intent fillInIntent,
            int flagsMask,
            int flagsValues,
            int extraFlags,
            Bundle options);
}
