package app.component;

import com.garrobex.protect.receiver.CheckStateReceiver;

/**
 * Members injection the singleton component offers outside the activities.
 */
public interface Injector {
    void injectCheckStateReceiver(CheckStateReceiver checkStateReceiver);
}
