/*
 * Runnable that performs one of three actions on an OtpActivity, chosen by the action code given
 * at construction. Code 0 counts down the activity's x field and, on reaching zero, posts a code-2
 * task to the UI thread. Code 1 shows the touch text, and any other code shows the plug-in prompt,
 * which also mentions tapping when the activity's e flag is set.
 */
package logging;

import com.yubico.ixdador.android.ui.OtpActivity;

import app.ixdador.IxdadorStrings;

public final class OtpActivityTask implements Runnable {
    public final int action;
    public final OtpActivity activity;

    public OtpActivityTask(OtpActivity otpActivity, int action) {
        this.action = action;
        this.activity = otpActivity;
    }

    @Override
    public final void run() {
        OtpActivity otpActivity;
        switch (this.action) {
            case 0:
                otpActivity = this.activity;
                int remaining = otpActivity.x - 1;
                otpActivity.x = remaining;
                // Only the step from 1 to 0 posts; a count already at or below zero keeps
                // decreasing without posting.
                if (remaining == 0) {
                    otpActivity.runOnUiThread(new OtpActivityTask(otpActivity, 2));
                    return;
                }
                return;
            case 1:
                int ignoredOnTouch = OtpActivity.y;
                this.activity.r.setText(IxdadorStrings.ixdador_otp_touch);
                return;
            default:
                int ignoredOnPrompt = OtpActivity.y;
                otpActivity = this.activity;
                otpActivity.r.setText(otpActivity.e ? IxdadorStrings.ixdador_prompt_plug_in_or_tap : IxdadorStrings.ixdador_prompt_plug_in);
                return;
        }
    }
}
