/*
 * Binds a MainActivity to an UpdateListener. It declares no methods, so it relies on whatever
 * UpdateListener itself provides.
 */
package app.component;

import com.garrobex.protect.MainActivity;
import com.garrobex.protect.update.UpdateListener;

public final class MainActivityCallback implements UpdateListener {


    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }


}
