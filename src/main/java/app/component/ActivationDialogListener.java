/*
 * Handles a click on a MainActivity dialog: it sets or clears the activated flag on the activity's
 * shared state listener, registers that listener with the activity's control object, and closes
 * the dialog. The index given at construction decides which of the two, and the clicked button is
 * ignored.
 */
package app.component;

import android.content.DialogInterface;

import com.garrobex.protect.MainActivity;

/**
 * Click listener for a MainActivity dialog; both variants register the activity's
 * state listener, with the activated flag set or cleared.
 */
public final class ActivationDialogListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Index 0 takes the branch that sets the flag. Every other value, including negative ones,
     * takes the branch that clears it.
     */
    public final int index;
    public final MainActivity activity;

    public ActivationDialogListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int statementsZ) {
        int i = this.index;
        MainActivity activity = this.activity;

        MainStateListener mainStateListenerB;
        // The listener is the activity's own uesStateListener object, so the flag written here is
        // the value its later callbacks read.
        switch (i) {
            case 0:
         int statementsA = MainActivity.defaultCode;
                mainStateListenerB = activity.uesStateListener;
                mainStateListenerB.activated = true;
                activity.uesControl.registerStateListener(mainStateListenerB);
                dialogInterface.dismiss();
                break;

            // Dismisses first and registers afterwards, the reverse of case 0's order.
            default:
         int statementsB = MainActivity.defaultCode;
                dialogInterface.dismiss();
                mainStateListenerB = activity.uesStateListener;
                mainStateListenerB.activated = false;
                activity.uesControl.registerStateListener(mainStateListenerB);

        }
    }
}
