/*
 * Relays activation callbacks to MainActivity.launchTarget, passing true or false for the event
 * along with the mutable activated flag that ActivationDialogListener sets. Deactivation goes to
 * the interface's default implementation.
 */
package app.component;

import com.garrobex.protect.MainActivity;
import com.garrobex.ues.control.UESAppStateListener;

/**
 * Forwards UES app state changes to MainActivity together with the activated flag.
 */
public final class MainStateListener implements UESAppStateListener {

    public final MainActivity activity;

    /**
     * Read at each callback, so a change takes effect on the next event without creating a new
     * listener.
     */
    public boolean activated;

    public MainStateListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onActivated() {
        MainActivity.launchTarget(activity, true, activated);
    }

    @Override
    public final void onDeactivated(boolean flag) {
        UESAppStateListener.DefaultImpls.onDeactivated(this, flag);
    }

    @Override

    public final void onNotActivated() {
        MainActivity.launchTarget(activity, false, activated);
    }

}
